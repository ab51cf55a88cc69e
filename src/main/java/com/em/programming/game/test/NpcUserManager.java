/*
 * Holds every registered NPC controller keyed by npc id. On each game step it asks the controller
 * of each living NPC for an action in the background and queues the result for the game.
 * handleStep does not wait for these tasks, so actions reach ControlCmdQueue in any order and
 * possibly after the step returns.
 */
package com.em.programming.game.test;

import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.ControlCmdQueue;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.vo.Npc;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NPC用户管理类
 */
public class NpcUserManager {
    private static volatile NpcUserManager instance;

    /**
     * 所有加入的用户，npcId -> 用户
     */
    private Map<String, NpcUser> npcUserMap = new ConcurrentHashMap<>();

    private NpcUserManager() {
    }

    /**
     * Lazy creation is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized NpcUserManager getInstance() {
        if (instance == null) {
            instance = new NpcUserManager();
        }

        return instance;
    }

    /**
     * 初始化 npc 用户
     *
     * @param npcUser
     */
    public void initNpcUser(NpcUser npcUser) {
        // Registering a second user with the same npc id replaces the first.
        npcUserMap.put(npcUser.getNpc().getNpcUserInfo().getNpcId(), npcUser);
    }

    /**
     * 每一步逻辑处理步骤
     */
    public void handleStep() {
        npcUserMap.forEach((npcId, npcUser) -> {
            // 玩家不活着了，就不让他执行动作了
            Npc npc = ElementManager.getManager().getNpc(npcId);
            if(null == npc || npc.isDead()){
                return;
            }
            // runAsync without an executor runs on the common ForkJoinPool; exceptions are caught
            // inside, so they are logged rather than left in the discarded future.
            CompletableFuture.runAsync(() -> {
                try {
                    ControlAction action = npcUser.computeAction();
                    if (null == action) { // 服务器返回错误数据时，会为空
                        System.out.println("无效action，丢弃");
                        // 标记中断
                        npcUser.longStopHandle();
                        return;
                    }
                    ControlCmdQueue.put(action);
                } catch (Exception e) {
                    System.out.println("NPC用户命令处理失败..." + npcId);
                    e.printStackTrace();
                }
            });
        });
    }
}
