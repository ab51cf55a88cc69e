/*
 * Checks movement, bubbles, flames, scoring, elimination and the per-player data snapshot on
 * config/map.txt around cell (3,3). There is no game thread: Npcs get commands directly and
 * ElementManager.update is called with chosen timestamps, so bubble and flame timing stays under
 * the test's control. setUp reloads the map and clears elements and ranking, because these are
 * shared singletons.
 */
package com.em.programming.game.model;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.CurrentFullNpcData;
import com.em.programming.game.datastore.NpcUserInfo;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.vo.BubbleExplode;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.stat.RankStatistic;
import com.em.programming.game.test.NpcUserHelper;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 比赛规则，在 config/map.txt 上：(3,3) 左边是障碍物，下边是易碎块，右边和上边是地板
 */
class GameRulesTest {

    /**
     * Clock of the latest step. Later checks offset it, such as now + 3000 for an explosion.
     */
    private long now;

    @BeforeEach
    void setUp() {
        GameMap.loadMap("map.txt");
        ElementManager.getManager().clear();
        RankStatistic.getInstance().clear();
        now = System.currentTimeMillis();
    }

    static Npc spawn(String npcId, int i, int j) {
        NpcUserInfo info = new NpcUserInfo();
        info.setNpcId(npcId);
        info.setNpcName("选手" + npcId);
        info.setAddress("Inner");
        Npc npc = new Npc(info, i, j);
        ElementManager.getManager().getElementList("npc").add(npc);
        return npc;
    }

    static ControlAction action(String moveType, boolean releaseBoom) {
        ControlAction action = new ControlAction();
        action.setMoveType(moveType);
        action.setReleaseBoom(releaseBoom);
        return action;
    }

    /** 一步命令，然后走完一格的帧 */
    private void step(Npc npc, String moveType, boolean releaseBoom) {
        npc.handleCommandAction(action(moveType, releaseBoom));
        // Refreshing before the frames makes the bubble's placement time the base for those
        // offsets.
        now = System.currentTimeMillis(); // 泡泡按放下时的时钟计时
        for (int k = 0; k < 16; k++) {
            ElementManager.getManager().update(now);
        }
    }

    private static List<Integer> cell(Npc npc) {
        // Converts pixel x and y back to a [row, column] list.
        return NpcUserHelper.getIJ(npc.getX(), npc.getY());
    }

    @Test
    void movesOneCellAndRefusesObstacleFragileAndBubble() {
        Npc npc = spawn("1", 3, 3);
        step(npc, "LEFT", false);
        // Left is an obstacle and down is a fragile block, so neither step moves the player from
        // (3,3).
        step(npc, "DOWN", false);
        assertEquals(List.of(3, 3), cell(npc));
        // The bubble is left on the starting cell as the player walks to (3,4).
        step(npc, "RIGHT", true);
        assertEquals(List.of(3, 4), cell(npc));
        assertEquals(SquareType.BUBBLE, GameMap.getSquareType(3, 3));
        assertEquals(1, ElementManager.getManager().getElementList("bubble").size());
        // A bubble blocks the move back into (3,3).
        step(npc, "LEFT", false);
        assertEquals(List.of(3, 4), cell(npc));
    }

    @Test
    void flameClearsFragileBlockStopsAtObstacleAndLeavesMagicBox() {
        Npc owner = spawn("1", 3, 3);
        step(owner, "RIGHT", true);
        // The owner ends at (4,4), outside the flame, before the bubble explodes 3000 ms later.
        step(owner, "DOWN", false);
        ElementManager.getManager().update(now + 3000);

        BubbleExplode explode = (BubbleExplode) ElementManager.getManager().getElementList("explode").get(0);
        // Flame lengths are left 0 (the obstacle stops it) and 1 on each other side.
        assertEquals(List.of(0, 1, 1, 1), List.of(explode.getLeft(), explode.getRight(), explode.getUp(), explode.getDown()));
        assertEquals("11", GameMap.getMapList().get(4).get(3));
        assertEquals("11", GameMap.getMapList().get(3).get(3));
        assertEquals("03", GameMap.getMapList().get(3).get(2));
        // Clearing the fragile block raises the score from 100 to 110.
        assertEquals(110, owner.getScore());
        assertTrue(ElementManager.getManager().getElementList("bubble").isEmpty());

        // 600 ms after the blast the flame element is removed.
        ElementManager.getManager().update(now + 3600);
        assertTrue(ElementManager.getManager().getElementList("explode").isEmpty());
        // Moving onto the cleared cell (4,3) picks up the magic box, adding 30 for 140 in all.
        step(owner, "LEFT", false);
        assertEquals(140, owner.getScore());
        assertTrue(ElementManager.getManager().getElementList("magicBox").isEmpty());
    }

    @Test
    void hitsOthersAndSelfWithProtectionThenEliminates() {
        Npc owner = spawn("1", 3, 3);
        // The victim stands at (2,3), inside the upward flame of length 1.
        Npc victim = spawn("2", 2, 3);
        step(owner, "RIGHT", true);
        step(owner, "DOWN", false);
        ElementManager.getManager().update(now + 3000);
        ElementManager.getManager().update(now + 3100);
        // The owner gains 60 from 100 and the victim loses 50.
        assertEquals(160, owner.getScore());
        assertEquals(50, victim.getScore());

        // The victim drops a bubble on its own cell and stays there, so the blast at now + 7000
        // hits it.
        victim.handleCommandAction(action("STOP", true));
        ElementManager.getManager().update(now + 7000);
        // Falling from 50 to -40 eliminates the victim and adds it to the ranking, while the owner
        // keeps 160.
        assertEquals(-40, victim.getScore());
        assertTrue(victim.isDead());
        assertFalse(victim.isAlive());
        assertEquals(List.of(victim.getNpcUser()), RankStatistic.getInstance().getNpcUserList());
        assertEquals(160, owner.getScore());
    }

    @Test
    void punishesLongNoBubbleAndLongStop() {
        Npc npc = spawn("1", 3, 3);
        for (int k = 0; k < 9; k++) {
            // Nine alternating steps without a bubble leave the score at 100.
            step(npc, k % 2 == 0 ? "RIGHT" : "LEFT", false);
        }
        assertEquals(100, npc.getScore());
        // The first long stop costs 30.
        npc.longStopHandle();
        assertEquals(70, npc.getScore());
        // The next three calls cost nothing, and the fifth takes 100 more, to -30, which
        // eliminates the player.
        for (int k = 0; k < 3; k++) {
            npc.longStopHandle();
        }
        assertEquals(70, npc.getScore());
        npc.longStopHandle();
        assertEquals(-30, npc.getScore());
        assertTrue(npc.isDead());
        assertEquals(1, RankStatistic.getInstance().getNpcUserList().size());
    }

    @Test
    void fullNpcDataComesFromLiveGameAndInnerMoveLeavesLiveMapAlone() {
        Npc self = spawn("1", 3, 3);
        Npc other = spawn("2", 1, 15);
        self.handleCommandAction(action("STOP", true));

        CurrentFullNpcData data = self.getCurrentFullNpcData();
        assertEquals("1", data.getSelfNpcId());
        // Pixel positions are 3 * 64 = 192 on both axes, and the snapshot score is the starting
        // 100.
        assertEquals(List.of(192, 192, 100), List.of(data.getSlefLocationX(), data.getSlefLocationY(), data.getMyScore()));
        assertEquals(2, data.getGameMap().getActiveNpcs().size());
        assertEquals(3, data.getGameMap().getActiveBooms().get(0).getRow());
        assertEquals("91", data.getGameMap().getMapList().get(3).get(3));
        // Row 1, column 15 in the snapshot map gives the other player's pixel position.
        assertEquals(List.of(other.getX(), other.getY()), NpcUserHelper.getXY(1, 15, data.getGameMap()));

        List<List<String>> before = GameMap.getMapList();
        // The copied map is changed before the inner player computes its move, so the live map
        // must show no change afterwards.
        NpcUserHelper.setBlockSquareType(data.getGameMap(), List.of(3, 3), SquareType.FLOOR);
        ControlAction action = self.getNpcUser().computeAction();
        assertEquals("1", action.getNpcId());
        assertNotNull(action.getMoveType());
        assertEquals(before, GameMap.getMapList());
    }
}
