/*
 * A player's character. It turns each action into an optional bubble and a one-square walk, then
 * advances that walk a few pixels on each frame. It counts idle steps for penalties and tracks
 * score, elimination and protection after a hit. The state-changing methods are synchronized on
 * the npc, so step handling and frame updates do not interleave. While a walk is unfinished, new
 * moves fail.
 */
package com.em.programming.game.model.vo;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.CurrentFullNpcData;
import com.em.programming.game.control.GameMapData;
import com.em.programming.game.datastore.NpcUserInfo;
import com.em.programming.game.datastore.SystemGlobalSettings;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.manager.MoveType;
import com.em.programming.game.stat.GameShowMsgQueue;
import com.em.programming.game.stat.NpcScoreHelper;
import com.em.programming.game.stat.RankStatistic;
import com.em.programming.game.test.InnerNpcUser;
import com.em.programming.game.test.NpcUser;
import com.em.programming.game.test.RemoteNpcUser;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

/**
 * 选手在地图上的人物
 */
@Getter
public class Npc extends SuperElement {

	/** 按 MoveType.values() 的顺序：左、上、右、下 */
	private static final int[] DI = {0, -1, 0, 1};
	private static final int[] DJ = {-1, 0, 1, 0};

	private final NpcUserInfo npcUserInfo;
	/** 替这个人物出主意的选手 */
	private final NpcUser npcUser;
	/**
	 * Volatile so the painter and ranking read the latest score without taking the lock.
	 */
	private volatile int score = SystemGlobalSettings.INIT_SCORE;
	private volatile boolean dead;
	/** 正在走的方向，-1 为站着 */
	private int walking = -1;
	/**
	 * Pixels covered in the current walk; the walk ends once this reaches one square's size.
	 */
	private int walked;
	/**
	 * Consecutive steps without moving, and without placing a bubble. Each resets when its action
	 * happens and again after its penalty fires.
	 */
	private int stopSteps;
	private int noBombSteps;
	/** 保护到这个时刻，期间不会被炸到 */
	private long protectedUntil;

	public Npc(NpcUserInfo npcUserInfo, int i, int j) {
		super(i, j);
		this.npcUserInfo = npcUserInfo;
		// Inner npcs get a local player and all others a remote one.
		this.npcUser = npcUserInfo.isInnerNpc() ? new InnerNpcUser(this) : new RemoteNpcUser(this);
	}

	/**
	 * 执行一步命令：先放泡泡，再走一格
	 */
	public synchronized void handleCommandAction(ControlAction action) {
		// The bubble is placed before the walk starts, so it lands on the square being left. It
		// counts only if placement succeeded.
		boolean bomb = action.isReleaseBoom() && releaseBubble();
		boolean moved = startWalk(action.getMoveType());
		countStep(moved, bomb);
	}

	/**
	 * 选手没有给出动作，算作既没走也没放泡泡的一步
	 */
	public synchronized void longStopHandle() {
		countStep(false, false);
	}

	private boolean releaseBubble() {
		List<Integer> ij = getCenterIJ();
		// One bubble per square: a square already marked BUBBLE refuses another, and the step
		// counts as no bomb.
		if (GameMap.getSquareType(ij.get(0), ij.get(1)) == SquareType.BUBBLE) {
			return false;
		}
		GameMap.setSquareType(ij.get(0), ij.get(1), SquareType.BUBBLE);
		ElementManager.getManager().getElementList("bubble").add(new Bubble(this, ij.get(0), ij.get(1)));
		return true;
	}

	private boolean startWalk(String moveType) {
		// The move's position in MoveType.values() picks the direction. indexOf uses equals, so an
		// unmatched value gives -1 and the move fails.
		int direction = Arrays.asList(MoveType.values()).indexOf(moveType);
		// A move that arrives mid-walk is refused and counts as not moving.
		if (walking >= 0 || direction < 0 || direction >= DI.length) {
			return false;
		}
		List<Integer> ij = getCenterIJ();
		SquareType target = GameMap.getSquareType(ij.get(0) + DI[direction], ij.get(1) + DJ[direction]);
		// Obstacles, fragile blocks and bubbles block movement; floor, spawn points, magic boxes
		// and unknown codes can be entered.
		if (target == SquareType.OBSTACLE || target == SquareType.FRAGILITY || target == SquareType.BUBBLE) {
			return false;
		}
		walking = direction;
		walked = 0;
		return true;
	}

	private void countStep(boolean moved, boolean bomb) {
		// If MAX_STOP_STEPS were 5, five idle steps in a row bring one penalty and the count
		// restarts, so a sixth idle step starts a new run.
		stopSteps = moved ? 0 : stopSteps + 1;
		noBombSteps = bomb ? 0 : noBombSteps + 1;
		if (stopSteps >= SystemGlobalSettings.MAX_STOP_STEPS) {
			stopSteps = 0;
			NpcScoreHelper.punishLongStay(this);
		}
		if (noBombSteps >= SystemGlobalSettings.MAX_NO_BOMB_STEPS) {
			noBombSteps = 0;
			NpcScoreHelper.punishLongNoBoom(this);
		}
	}

	@Override
	public synchronized void update(long now) {
		if (walking < 0) {
			return;
		}
		// A walk changes x along columns and y along rows, INIT_SPEED pixels per frame.
		x += DJ[walking] * SystemGlobalSettings.INIT_SPEED;
		y += DI[walking] * SystemGlobalSettings.INIT_SPEED;
		walked += SystemGlobalSettings.INIT_SPEED;
		// With a speed of 8 and 64-pixel squares, the walk ends on the eighth frame.
		if (walked >= SystemGlobalSettings.PIXEL_ELEMENT) {
			walking = -1;
		}
	}

	/**
	 * 被火焰烧到：不在保护期内则进入保护期并返回true
	 */
	public synchronized boolean takeHit(long now) {
		if (now < protectedUntil) {
			return false;
		}
		// PROTECTED_TIME is in seconds; 1000L makes the product a long.
		protectedUntil = now + SystemGlobalSettings.PROTECTED_TIME * 1000L;
		return true;
	}

	/**
	 * 改变分数，降到0及以下则淘汰
	 */
	public synchronized void scoreChange(int change) {
		score += change;
		// The dead flag makes elimination, ranking and the message happen once, even if the score
		// keeps falling.
		if (score <= 0 && !dead) {
			dead = true;
			alive = false;
			walking = -1;
			System.out.println(npcUserInfo + "被淘汰");
			// Eliminated npcs are recorded in the order they drop out; GameThread adds the
			// survivors after them.
			RankStatistic.getInstance().recordNpc(npcUser);
			GameShowMsgQueue.putSpecialShow(this, "被淘汰！");
		}
	}

	public CurrentFullNpcData getCurrentFullNpcData() {
		CurrentFullNpcData data = new CurrentFullNpcData();
		data.setSelfNpcId(npcUserInfo.getNpcId());
		data.setSlefLocationX(x);
		data.setSlefLocationY(y);
		data.setMyScore(score);
		data.setGameMap(GameMapData.convertToGameMapData(null));
		return data;
	}
}
