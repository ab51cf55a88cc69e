/*
 * Integration tests that drive the real singletons, including match start and end, the command
 * queue, remote players over HTTP, connection checks and loading the competitor file. Game state
 * is shared between tests, so most of them reload the map and clear the elements first. Polling
 * with waitFor covers work done on other threads.
 */
package com.em.programming.game.main;

import com.alibaba.fastjson.JSON;
import com.em.programming.game.consts.SquareType;
import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.ControlCmdQueue;
import com.em.programming.game.control.PlayerCmdExecutor;
import com.em.programming.game.datastore.AllGameUsers;
import com.em.programming.game.datastore.ConfigData;
import com.em.programming.game.datastore.NpcUserInfo;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.stat.GamerStatusDetech;
import com.em.programming.game.stat.NpcScoreHelper;
import com.em.programming.game.stat.RankStatistic;
import com.em.programming.game.stat.ShowDataManager;
import com.em.programming.game.test.NpcUser;
import com.em.programming.game.test.NpcUserManager;
import com.em.programming.game.thread.GameThread;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 程序里连起来的各个部分：比赛、命令队列、远程选手、连接检测、选手配置
 */
class GameControllerTest {

    /**
     * Runs once for the whole class. The command test needs the executor running, because nothing
     * else applies queued commands.
     */
    @BeforeAll
    static void start() {
        AllGameUsers.loadAllUsers();
        PlayerCmdExecutor.getInstance().initExecutor();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds. The last check runs again,
        // so a timeout fails the test.
        for (int k = 0; k < 200 && !condition.getAsBoolean(); k++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ControlAction action(String npcId, String moveType, boolean releaseBoom) {
        ControlAction action = new ControlAction();
        action.setNpcId(npcId);
        action.setMoveType(moveType);
        action.setReleaseBoom(releaseBoom);
        return action;
    }

    /**
     * Adds the Npc straight to the element list, without startGame. It gets no colour and is not
     * registered with NpcUserManager.
     */
    private static Npc spawn(String npcId, String address, int i, int j) {
        NpcUserInfo info = new NpcUserInfo();
        info.setNpcId(npcId);
        info.setAddress(address);
        Npc npc = new Npc(info, i, j);
        ElementManager.getManager().getElementList("npc").add(npc);
        return npc;
    }

    @Test
    void startIsRefusedWithoutPlayers() {
        // An empty player list fails the settings check, so startGame returns a reason and starts
        // no thread.
        ConfigData.getInstance().savePlayers("");
        assertFalse(ConfigData.getInstance().checkSettingsPass());
        assertNotNull(GameController.startGame());
        assertFalse(GameController.isGameRunning());
    }

    @Test
    void matchOfTwoInnerPlayersPlaysStepsAndEndsWithRanking() throws InterruptedException {
        ConfigData.getInstance().setGameInfo("测试赛");
        // Ids 11 and 12 must exist in the competitor file loaded in start().
        ConfigData.getInstance().savePlayers("11,12");
        assertNull(GameController.startGame());
        assertTrue(GameController.isGameRunning());
        assertEquals("测试赛", ShowDataManager.getInstance().getCurrentGameName());
        List<Npc> npcs = ElementManager.getManager().getNpcs();
        assertEquals(2, npcs.size());
        List<Integer> spawnX = List.of(npcs.get(0).getX(), npcs.get(1).getX());
        // A move by either player or any bubble shows that the game thread is stepping the inner
        // players.
        waitFor(() -> !spawnX.equals(List.of(npcs.get(0).getX(), npcs.get(1).getX()))
                || !ElementManager.getManager().getElementList("bubble").isEmpty());
        assertTrue(GameThread.getAllTime() < 3 * 60 * 1000);

        Npc loser = npcs.get(0);
        // The test expects two long-stay penalties to eliminate this player and end the match. The
        // survivor then ranks first and the loser second.
        NpcScoreHelper.punishLongStay(loser);
        NpcScoreHelper.punishLongStay(loser);
        waitFor(() -> !GameController.isGameRunning());
        List<NpcUser> rank = RankStatistic.getInstance().getNpcUserList();
        assertEquals(List.of(npcs.get(1), loser), List.of(rank.get(0).getNpc(), rank.get(1).getNpc()));
    }

    @Test
    void commandsGoThroughQueueAndEliminatedPlayersAreDropped() throws InterruptedException {
        GameMap.loadMap(GameController.MAP_FILE);
        ElementManager.getManager().clear();
        Npc alive = spawn("a", "Inner", 3, 3);
        Npc eliminated = spawn("e", "Inner", 1, 15);
        // Takes the score from the starting 100 down to 0, so this player should count as
        // eliminated.
        eliminated.scoreChange(-100);

        // The eliminated player's command is queued first. Its later absence of effect shows that
        // the queue drops it rather than that it was never read.
        ControlCmdQueue.put(action("e", "LEFT", true));
        ControlCmdQueue.put(action("a", "RIGHT", true));
        // A bubble at (3,3) proves the executor applied the live player's command.
        waitFor(() -> GameMap.getSquareType(3, 3) == SquareType.BUBBLE);
        for (int k = 0; k < 16; k++) {
            ElementManager.getManager().update(System.currentTimeMillis());
        }
        // Sixteen frames walk one cell, so column 4 gives x = 4 * 64 = 256.
        assertEquals(4 * 64, alive.getX());
        assertEquals(SquareType.NPC, GameMap.getSquareType(1, 15));
        // The player stays at column 15, x = 15 * 64 = 960, and its cell keeps the NPC type.
        assertEquals(15 * 64, eliminated.getX());
    }

    @Test
    void remotePlayerAnswersAndBadAnswerCountsAsStop() throws Exception {
        GameMap.loadMap(GameController.MAP_FILE);
        ElementManager.getManager().clear();
        AtomicReference<String> answer = new AtomicReference<>("{\"moveType\":\"LEFT\",\"releaseBoom\":true}");
        // Port 0 lets the system choose a free port. The handler returns the scripted answer only
        // when selfNpcId is "r" and an empty body otherwise.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String selfNpcId = JSON.parseObject(exchange.getRequestBody().readAllBytes()).getString("selfNpcId");
            byte[] body = ("r".equals(selfNpcId) ? answer.get() : "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Npc npc = spawn("r", "http://127.0.0.1:" + server.getAddress().getPort() + "/", 3, 3);
            ControlAction action = npc.getNpcUser().computeAction();
            // The JSON reply becomes a ControlAction with the player's own id filled in.
            assertEquals(action("r", "LEFT", true), action);

            answer.set("不是JSON");
            // A reply that is not JSON yields no action.
            assertNull(npc.getNpcUser().computeAction());
            NpcUserManager.getInstance().initNpcUser(npc.getNpcUser());
            // Five steps 300 ms apart, each answered with bad JSON. The test expects the score to
            // reach 0, so failed answers are treated as standing still.
            for (int k = 0; k < 5; k++) {
                NpcUserManager.getInstance().handleStep();
                Thread.sleep(300);
            }
            waitFor(() -> npc.getScore() == 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void connectionCheckReportsEachRemotePlayer() throws Exception {
        String remoteId = "13";
        // With no server listening, only remote player 13 is reported unavailable, and inner
        // player 11 is not.
        assertEquals(List.of(AllGameUsers.getNpcUserInfo(remoteId)), GamerStatusDetech.detectUnavailableGamers(List.of(remoteId, "11")));
        // The fixed port 8081 is where the test expects player 13 to be reached.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(GamerStatusDetech.detectUnavailableGamers(List.of(remoteId)).isEmpty());
            // The status log is written later, so the test polls for it.
            waitFor(() -> ShowDataManager.getInstance().getRecentDetailLogs().contains("连接正常(200)"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void loadAllUsersDropsBadLine() throws Exception {
        File file = new File("config/competitors.txt");
        byte[] original = Files.readAllBytes(file.toPath());
        try {
            // One valid inner line, plus one line with only two fields that should be rejected.
            Files.writeString(file.toPath(), "21|新选手|Inner\n坏行|没有地址\n");
            int before = AllGameUsers.getAllUsers().size();
            AllGameUsers.loadAllUsers();
            // Exactly one new user proves the two-field line was dropped.
            assertEquals(before + 1, AllGameUsers.getAllUsers().size());
            assertTrue(AllGameUsers.getNpcUserInfo("21").isInnerNpc());
        } finally {
            // Restores the original bytes even when an assertion fails.
            Files.write(file.toPath(), original);
        }
    }
}
