/*
 * Probes the HTTP endpoints of external players to find those that cannot be reached. The public
 * entry points choose the players, either every registered user or those matching a list of ids,
 * and pass them to the private worker. The worker posts a fixed JSON body to each address in
 * parallel and collects the failures. Every probe result is also pushed to GameShowMsgQueue with
 * the latest-message flag off, so it appears only in the detail log.
 */
package com.em.programming.game.stat;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.em.programming.game.datastore.AllGameUsers;
import com.em.programming.game.datastore.NpcUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class GamerStatusDetech {

    /**
     * Returns the players whose probe failed, in input order, because the futures are created and
     * joined in the same sequence.
     */
    private static List<NpcUserInfo> detechUnavailableGamers(List<NpcUserInfo> gamers){
        List<NpcUserInfo> unavailableGamers = new ArrayList<>();
        try {
            // Players marked as inner NPCs are skipped, so they never appear in the result; each
            // remaining player gets its own supplyAsync task on the default async pool.
            List<CompletableFuture<NpcUserInfo>> detectFutures = gamers.stream().filter(npcUserInfo -> !npcUserInfo.isInnerNpc())
                    .map(npcUserInfo -> CompletableFuture.supplyAsync(() -> {
                        try {
                            String address = npcUserInfo.getAddress();
                            // A 500 ms timeout bounds each probe; a timeout or connection error
                            // lands in the catch below and counts the player as unavailable.
                            HttpResponse httpResponse = HttpRequest.post(address).timeout(500).body(buildDetectMsg()).execute();
                            // Only a 2xx status counts as reachable; returning null marks success
                            // and is filtered out after joining.
                            if(httpResponse.isOk()){
                                GameShowMsgQueue.put(npcUserInfo+"连接正常("+httpResponse.getStatus()+")"+System.lineSeparator()+npcUserInfo.getAddress(),false);
                                return null;
                            }else {
                                GameShowMsgQueue.put(npcUserInfo+"连接异常("+httpResponse.getStatus()+")"+System.lineSeparator()+npcUserInfo.getAddress(),false);
                                return npcUserInfo;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GameShowMsgQueue.put(npcUserInfo+"连接异常，请检查服务是否按照要求部署"+System.lineSeparator()+npcUserInfo.getAddress(),false);
                            return npcUserInfo;
                        }
                    })).collect(Collectors.toList());
            // join waits for every probe; since each task catches its own exceptions, it yields
            // either the player or null.
            List<NpcUserInfo> npcUserInfos = detectFutures.stream().map(CompletableFuture::join)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            unavailableGamers.addAll(npcUserInfos);
            return npcUserInfos;
        }catch (Exception e){
            e.printStackTrace();
            return unavailableGamers;
        }
    }

    /**
     * Probes every user returned by AllGameUsers.getAllUsers().
     */
    public static List<NpcUserInfo> detechUnavailableGamers(){
        return detechUnavailableGamers(AllGameUsers.getAllUsers());
    }

    /**
     * A null id list yields an empty result without probing; ids with no matching user are dropped
     * first, so they are not reported as unavailable.
     */
    public static List<NpcUserInfo> detectUnavailableGamers(List<String> npcIds){
        if(npcIds==null) return new ArrayList<>();
        List<NpcUserInfo> userInfos = npcIds.stream().map(AllGameUsers::getNpcUserInfo)
                .filter(Objects::nonNull).collect(Collectors.toList());
        return detechUnavailableGamers(userInfos);
    }

    /**
     * Builds a fixed JSON document shaped like a game state (map grid, active NPCs, score, own NPC
     * position); its content does not depend on the probed player.
     */
    private static String buildDetectMsg(){
        return "{\"gameMap\":{\"activeBooms\":[],\"activeExplodes\":[],\"activeMagicBoxes\":[],\"activeNpcs\":[{\"col\":15,\"npcId\":\"13\",\"row\":1,\"score\":100,\"x\":960,\"y\":64},{\"col\":3,\"npcId\":\"12\",\"row\":3,\"score\":100,\"x\":192,\"y\":192}],\"mapCols\":17,\"mapList\":[[\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\"],[\"01\",\"11\",\"11\",\"26\",\"22\",\"04\",\"11\",\"11\",\"11\",\"26\",\"11\",\"03\",\"11\",\"11\",\"11\",\"81\",\"01\"],[\"01\",\"11\",\"04\",\"11\",\"03\",\"02\",\"03\",\"04\",\"23\",\"04\",\"03\",\"03\",\"03\",\"11\",\"04\",\"11\",\"01\"],[\"01\",\"22\",\"03\",\"80\",\"11\",\"04\",\"03\",\"04\",\"23\",\"04\",\"11\",\"04\",\"11\",\"04\",\"02\",\"11\",\"01\"],[\"01\",\"11\",\"21\",\"23\",\"11\",\"21\",\"21\",\"21\",\"23\",\"26\",\"11\",\"04\",\"11\",\"11\",\"11\",\"11\",\"01\"],[\"01\",\"26\",\"02\",\"04\",\"11\",\"04\",\"28\",\"02\",\"02\",\"02\",\"11\",\"04\",\"11\",\"04\",\"02\",\"26\",\"01\"],[\"01\",\"21\",\"11\",\"26\",\"11\",\"04\",\"11\",\"26\",\"28\",\"11\",\"28\",\"03\",\"11\",\"11\",\"21\",\"11\",\"01\"],[\"01\",\"28\",\"04\",\"02\",\"11\",\"04\",\"03\",\"04\",\"11\",\"02\",\"02\",\"04\",\"11\",\"04\",\"04\",\"22\",\"01\"],[\"01\",\"11\",\"03\",\"23\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"03\",\"11\",\"01\"],[\"01\",\"11\",\"03\",\"21\",\"03\",\"22\",\"04\",\"03\",\"28\",\"04\",\"04\",\"26\",\"04\",\"22\",\"11\",\"11\",\"01\"],[\"01\",\"82\",\"11\",\"11\",\"11\",\"11\",\"11\",\"03\",\"28\",\"11\",\"11\",\"11\",\"11\",\"11\",\"11\",\"83\",\"01\"],[\"01\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"01\"],[\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\",\"01\"]],\"mapRows\":13},\"myScore\":100,\"selfNpcId\":\"13\",\"slefLocationX\":960,\"slefLocationY\":64}";
    }

}
