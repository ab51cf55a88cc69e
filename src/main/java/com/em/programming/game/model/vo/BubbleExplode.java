/*
 * Fire from an exploded bubble. The constructor measures how far it reaches in each of the four
 * directions and changes the map as it goes. For 500 ms, each frame it hits every live npc whose
 * centre square lies on the cross. Scoring goes through NpcScoreHelper with the bubble's owner
 * credited.
 */
package com.em.programming.game.model.vo;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.datastore.SystemGlobalSettings;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.stat.NpcScoreHelper;

import java.util.List;

import lombok.Getter;

/**
 * 泡泡爆炸的火焰，持续约0.5秒；up、down、left、right 是各方向烧到的格子数
 */
@Getter
public class BubbleExplode extends SuperElement {

	private static final int LAST_TIME = 500;
	/**
	 * Reach in squares is the attack range in pixels divided by the square size, rounded down.
	 */
	private static final int RANGE = SystemGlobalSettings.ATTACK_RANGE / SystemGlobalSettings.PIXEL_ELEMENT;

	private final Npc owner;
	private final int i;
	private final int j;
	private final long endTime;
	private final int up;
	private final int down;
	private final int left;
	private final int right;

	public BubbleExplode(Npc owner, int i, int j, long now) {
		super(i, j);
		this.owner = owner;
		this.i = i;
		this.j = j;
		this.endTime = now + LAST_TIME;
		this.up = reach(-1, 0);
		this.down = reach(1, 0);
		this.left = reach(0, -1);
		this.right = reach(0, 1);
	}

	/**
	 * 一个方向上烧到的格子数：障碍物挡住火焰，易碎块被烧到后变为地板并留下魔法球
	 */
	private int reach(int di, int dj) {
		// Scanning stops at the first obstacle, which is not burned, or the first fragile block,
		// which is burned and counted. With RANGE 3 and a fragile block two squares away the
		// result is 2, and the third square is never checked.
		for (int k = 1; k <= RANGE; k++) {
			int ti = i + di * k;
			int tj = j + dj * k;
			SquareType type = GameMap.getSquareType(ti, tj);
			if (type == SquareType.OBSTACLE) {
				return k - 1;
			}
			if (type == SquareType.FRAGILITY) {
				GameMap.setSquareType(ti, tj, SquareType.FLOOR);
				NpcScoreHelper.bombObstacle(owner);
				ElementManager.getManager().getElementList("magicBox").add(new MagicBox(ti, tj));
				return k;
			}
		}
		return RANGE;
	}

	@Override
	public void update(long now) {
		if (now >= endTime) {
			alive = false;
			return;
		}
		for (Npc npc : ElementManager.getManager().getNpcs()) {
			List<Integer> ij = npc.getCenterIJ();
			// takeHit ignores an npc still inside its protection time, so the many frames of one
			// fire, or overlapping fires, do not hit it again until protection runs out.
			if (npc.isAlive() && covers(ij.get(0), ij.get(1)) && npc.takeHit(now)) {
				NpcScoreHelper.npcKills(owner, npc);
			}
		}
	}

	private boolean covers(int ti, int tj) {
		// Covered squares are column j from i-up to i+down, plus row i from j-left to j+right. At
		// (5,5) with up 1 and down 0, the vertical part is (4,5) and (5,5).
		return (tj == j && ti >= i - up && ti <= i + down) || (ti == i && tj >= j - left && tj <= j + right);
	}
}
