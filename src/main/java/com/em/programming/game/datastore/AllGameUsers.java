/*
 * Loads competitor records from competitors.txt into a static concurrent map keyed by NPC id, and
 * serves lookups and listings from that map. Each non-empty line is split on '|' into id, name and
 * address. Lines with fewer than three fields are logged and skipped, and any extra fields are
 * ignored.
 */
package com.em.programming.game.datastore;

import cn.hutool.core.io.FileUtil;

import com.em.programming.game.model.loader.ConfigReadHelper;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class AllGameUsers implements Serializable {

    private static Map<String, NpcUserInfo> gameUsers = new ConcurrentHashMap<>();

    public static synchronized void loadAllUsers() {
        System.out.println("开始加载所有比赛用户信息...");
        final File file = ConfigReadHelper.generateFileInfo("competitors.txt");
        final List<String> lines = FileUtil.readLines(file, StandardCharsets.UTF_8);
        // For example, "n1|Bot|Inner" yields id n1, name Bot and address Inner. If two lines share
        // an id, Collectors.toMap throws IllegalStateException, and nothing from the file is
        // stored.
        Map<String, NpcUserInfo> map = lines.stream().filter(StringUtils::isNotEmpty).map(s -> {
            String[] split = s.split("\\|");
            if (split.length < 3) {
                System.out.println("参赛用户信息有误，丢弃：" + s);
                return null;
            }
            NpcUserInfo npcUserInfo = new NpcUserInfo();
            npcUserInfo.setNpcId(split[0]);
            npcUserInfo.setNpcName(split[1]);
            npcUserInfo.setAddress(split[2]);
            System.out.println("加载参赛选手信息：" + npcUserInfo);
            return npcUserInfo;
        }).filter(Objects::nonNull).collect(Collectors.toMap(NpcUserInfo::getNpcId, npcUserInfo -> npcUserInfo));

        // putAll merges into the map without clearing it first. A reload overwrites entries with
        // matching ids but keeps ids that no longer appear in the file.
        gameUsers.putAll(map);
        System.out.println("所有比赛用户信息加载完成，一共" + gameUsers.size() + "选手...");

    }

    public static NpcUserInfo getNpcUserInfo(String npcId) {
        return gameUsers.get(npcId);
    }

    /**
     * Produces one "id|name" line per user, in map iteration order rather than file order. An
     * empty map yields an empty string.
     */
    public static String getAllGameUsers() {
        return gameUsers.entrySet().stream().map(Map.Entry::getValue).map(npcUserInfo -> npcUserInfo.getNpcId() + "|" + npcUserInfo.getNpcName()).collect(Collectors.joining(System.lineSeparator()));
    }

    /**
     * Returns a fresh list, so changes a caller makes to it leave the map untouched.
     */
    public static List<NpcUserInfo> getAllUsers() {
        return new ArrayList<>(gameUsers.values());
    }

}
