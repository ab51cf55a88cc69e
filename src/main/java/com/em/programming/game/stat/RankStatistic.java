/*
 * Keeps an in-memory list of NpcUser entries behind an eagerly created singleton, with every
 * access synchronized on that instance.
 */
package com.em.programming.game.stat;

import com.em.programming.game.test.NpcUser;

import java.util.ArrayList;
import java.util.List;

public class RankStatistic {

    private List<NpcUser> npcUserList = new ArrayList<>();

    private static RankStatistic instance = new RankStatistic();

    private RankStatistic() {
    }

    public static synchronized RankStatistic getInstance() {
        return instance;
    }

    public synchronized void recordNpc(NpcUser user) {
        // Inserting at index 0 keeps the newest record first.
        npcUserList.add(0, user);
    }

    public synchronized void clear() {
        this.npcUserList.clear();
    }

    public synchronized List<NpcUser> getNpcUserList() {
        // Returns the internal list itself, so later recordNpc or clear calls change what callers
        // hold.
        return npcUserList;
    }
}
