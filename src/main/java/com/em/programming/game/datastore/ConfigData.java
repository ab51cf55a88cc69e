/*
 * Lazily created singleton that holds the selected player ids and a game info string. Players are
 * saved from a comma-separated string and can be read back by index or joined again.
 */
package com.em.programming.game.datastore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class ConfigData {

    private static volatile ConfigData instance;

    private ConfigData() {

    }

    public static synchronized ConfigData getInstance(){
        if (instance==null){
            instance = new ConfigData();
        }
        return instance;
    }

    private List<String> gamers = new ArrayList<>();
    private String gameInfo;

    /**
     * An index at or past the end yields "" instead of throwing. A negative index still reaches
     * List.get and throws.
     */
    public String getNpcId(int index){
        if (index<gamers.size()){
            return gamers.get(index);
        }
        return "";
    }

    /**
     * 检查设置，足够玩家则可以开始游戏
     */
    public boolean checkSettingsPass(){
        return gamers.size()>0;
    }

    public void savePlayers(String players){
        gamers.clear();
        if (StringUtils.isEmpty(players)){
            return;
        }
        // Collecting through a Set drops duplicates, so "a,b,a" stores two ids, and the stored
        // order follows the set rather than the input.
        Set<String> npcIds = Arrays.stream(players.split(",")).collect(Collectors.toSet());
        gamers.addAll(npcIds);
    }

    public String queryAllPlayers(){
        return String.join(",",gamers);
    }
}
