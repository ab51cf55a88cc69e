/*
 * Runs one match loop. Every 20 ms it subtracts the elapsed wall time from the remaining time,
 * asks the players for actions once per 1200 ms, and updates all elements. The loop ends when time
 * runs out, at most one npc is alive, or the thread is interrupted. The remaining npcs are then
 * ranked and the result is put on the message queue.
 */
package com.em.programming.game.thread;

import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.stat.GameShowMsgQueue;
import com.em.programming.game.stat.RankStatistic;
import com.em.programming.game.test.NpcUser;
import com.em.programming.game.test.NpcUserManager;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 比赛线程：每帧更新地图上的元素，每一步让选手出动作，时间到或只剩一个选手时结束比赛
 */
public class GameThread extends Thread {

	/** 比赛时长，毫秒 */
	private static final int GAME_TIME = 3 * 60 * 1000;
	/** 一帧，毫秒 */
	private static final int FRAME_TIME = 20;
	/** 一步，毫秒：远程选手800毫秒超时，再加上走完一格 */
	private static final int STEP_TIME = 1200;

	/**
	 * Static and volatile so windows can read the remaining time from other threads.
	 */
	private static volatile int allTime;

	/**
	 * 剩余的比赛时间，毫秒
	 */
	public static int getAllTime() {
		return allTime;
	}

	@Override
	public void run() {
		System.out.println("比赛线程开始运行...");
		allTime = GAME_TIME;
		long last = System.currentTimeMillis();
		// Starting at 0 makes the first step happen on the first frame.
		long lastStep = 0;
		while (allTime > 0 && aliveNpcs().size() > 1) {
			long now = System.currentTimeMillis();
			// Real elapsed time is subtracted rather than a frame count, so slow frames still use
			// up the clock.
			allTime -= (int) (now - last);
			last = now;
			if (now - lastStep >= STEP_TIME) {
				lastStep = now;
				NpcUserManager.getInstance().handleStep();
			}
			ElementManager.getManager().update(now);
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		gameOver();
	}

	private List<Npc> aliveNpcs() {
		return ElementManager.getManager().getNpcs().stream().filter(Npc::isAlive).collect(Collectors.toList());
	}

	/**
	 * 剩下的选手从低分到高分记入排名，排名第一的即冠军
	 */
	private void gameOver() {
		// Survivors are recorded after the eliminated npcs, lowest score first; the sort is
		// stable, so tied scores keep the npc list order.
		aliveNpcs().stream().sorted(Comparator.comparingInt(Npc::getScore))
				.forEach(npc -> RankStatistic.getInstance().recordNpc(npc.getNpcUser()));
		List<NpcUser> npcUsers = RankStatistic.getInstance().getNpcUserList();
		StringBuilder msg = new StringBuilder("比赛结束，排名：");
		for (int k = 0; k < npcUsers.size(); k++) {
			Npc npc = npcUsers.get(k).getNpc();
			msg.append(System.lineSeparator()).append(k + 1).append(". ").append(npc.getNpcUserInfo())
					.append(" ").append(npc.getScore()).append("分");
		}
		System.out.println(msg);
		GameShowMsgQueue.put(msg.toString(), false);
		// If no player was recorded there is no champion message.
		if (!npcUsers.isEmpty()) {
			GameShowMsgQueue.putSpecialShow(npcUsers.get(0).getNpc(), "获得冠军！");
		}
	}
}
