/*
 * A pickup left where a fragile block burned. Each frame, the first live npc found whose centre
 * square equals the box's square is scored by NpcScoreHelper. The eaten flag stops later npcs in
 * the same loop from scoring it again.
 */
package com.em.programming.game.model.vo;

import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.stat.NpcScoreHelper;

import lombok.Getter;

/**
 * 魔法球：易碎块被炸开后留下，第一个走到这一格的人物吃掉它
 */
@Getter
public class MagicBox extends SuperElement {

	private volatile boolean eaten;

	public MagicBox(int i, int j) {
		super(i, j);
	}

	@Override
	public void update(long now) {
		for (Npc npc : ElementManager.getManager().getNpcs()) {
			if (!eaten && npc.isAlive() && npc.getCenterIJ().equals(getCenterIJ())) {
				eaten = true;
				alive = false;
				NpcScoreHelper.pickMagicBox(npc);
			}
		}
	}
}
