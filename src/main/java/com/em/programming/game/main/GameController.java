/*
 * Starts one match when none is running and the match settings pass their check, otherwise it
 * returns the reason as text. Display data, ranking and game elements are reset and the map is
 * reloaded. Each map cell whose first character equals the NPC square type is a spawn point, and
 * its second character picks the configured player. The player gets a colour, a new Npc at that
 * row and column, and a user registered with NpcUserManager, before a new GameThread runs the
 * match. Both methods lock on the class, so a running check and a thread start never interleave
 * with another call.
 */
package com.em.programming.game.main;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.datastore.AllGameUsers;
import com.em.programming.game.datastore.ConfigData;
import com.em.programming.game.datastore.NpcUserInfo;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.stat.GameShowMsgQueue;
import com.em.programming.game.stat.RankStatistic;
import com.em.programming.game.stat.ShowDataManager;
import com.em.programming.game.test.NpcUserManager;
import com.em.programming.game.thread.GameThread;

import java.awt.Color;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 比赛控制：开始一场比赛
 */
public class GameController {

	/** config 目录下的地图文件 */
	public static final String MAP_FILE = "map.txt";

	/** 按出生点编号给选手的颜色 */
	private static final Color[] COLORS = {Color.RED, Color.BLUE, new Color(0x8E24AA), new Color(0x00897B)};

	/**
	 * Shared between both methods and replaced only by startGame. isGameRunning is false before
	 * the first start and after the thread finishes.
	 */
	private static GameThread gameThread;

	public static synchronized boolean isGameRunning() {
		return gameThread != null && gameThread.isAlive();
	}

	/**
	 * 开始比赛，不能开始时返回原因，开始了返回null
	 */
	public static synchronized String startGame() {
		if (isGameRunning()) {
			return "比赛正在进行中";
		}
		ConfigData configData = ConfigData.getInstance();
		if (!configData.checkSettingsPass()) {
			return "请先设置比赛，选择参赛选手";
		}
		// These resets run before the map is scanned, so Npcs left from the last match do not stay
		// in the element list.
		ShowDataManager.getInstance().resetAll();
		ShowDataManager.getInstance().setCurrentGameName(configData.getGameInfo());
		RankStatistic.getInstance().clear();
		ElementManager.getManager().clear();
		GameMap.loadMap(MAP_FILE);
		List<List<String>> mapList = GameMap.getMapList();
		for (int i = 0; i < mapList.size(); i++) {
			for (int j = 0; j < mapList.get(i).size(); j++) {
				String square = mapList.get(i).get(j);
				if (square.charAt(0) != SquareType.NPC.value()) {
					continue;
				}
				// The digit after the type character is the spawn index. For a cell whose second
				// character is '2', k is 2, which selects configured player slot 2 and COLORS[2].
				int k = square.charAt(1) - '0';
				String npcId = configData.getNpcId(k);
				// A spawn point with no player configured stays empty, so a map may have more
				// spawn points than players.
				if (StringUtils.isEmpty(npcId)) {
					continue;
				}
				NpcUserInfo npcUserInfo = AllGameUsers.getNpcUserInfo(npcId);
				if (npcUserInfo == null) {
					GameShowMsgQueue.put("选手" + npcId + "不存在，不参加本场比赛");
					continue;
				}
				// The index wraps over the four colours, so spawn index 5 gets COLORS[1], the same
				// colour as index 1.
				npcUserInfo.setShowColor(COLORS[k % COLORS.length]);
				Npc npc = new Npc(npcUserInfo, i, j);
				ElementManager.getManager().getElementList("npc").add(npc);
				NpcUserManager.getInstance().initNpcUser(npc.getNpcUser());
				System.out.println(npcUserInfo + "进入比赛，出生点" + square);
			}
		}
		// The start message is queued before the thread starts, so it is shown before any step of
		// the match.
		GameShowMsgQueue.put("比赛开始：" + configData.getGameInfo());
		gameThread = new GameThread();
		gameThread.start();
		return null;
	}
}
