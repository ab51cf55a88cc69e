/*
 * A bubble on square (i, j) that explodes on the first frame at least 3000 ms after it was
 * created. It then turns its square back to floor and adds a fire on the same square, owned by the
 * same npc.
 */
package com.em.programming.game.model.vo;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;

import lombok.Getter;

/**
 * 泡泡：放下约3秒后爆炸
 */
@Getter
public class Bubble extends SuperElement {

	private static final int EXPLODE_DELAY = 3000;

	private final Npc owner;
	private final int i;
	private final int j;
	private final long explodeTime = System.currentTimeMillis() + EXPLODE_DELAY;

	public Bubble(Npc owner, int i, int j) {
		super(i, j);
		this.owner = owner;
		this.i = i;
		this.j = j;
	}

	@Override
	public void update(long now) {
		// Clearing alive makes the explosion happen once; ElementManager removes the bubble at the
		// end of this frame.
		if (!alive || now < explodeTime) {
			return;
		}
		alive = false;
		GameMap.setSquareType(i, j, SquareType.FLOOR);
		ElementManager.getManager().getElementList("explode").add(new BubbleExplode(owner, i, j, now));
	}
}
