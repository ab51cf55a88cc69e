/*
 * Holds one shared list per element kind under the fixed keys npc, magicBox, bubble and explode.
 * The game thread calls update once per frame while the painter reads the same lists. Elements
 * also add new entries during their own updates; copy-on-write lists allow this without
 * concurrent-modification errors.
 */
package com.em.programming.game.model.manager;

import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.model.vo.SuperElement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * 地图上所有元素：npc、magicBox、bubble、explode，每一帧按这个顺序更新
 */
public class ElementManager {

	private static final ElementManager manager = new ElementManager();

	/**
	 * Insertion order makes update visit npcs, then magic boxes, bubbles and fires. A fire added
	 * by a bubble in this frame is therefore also updated in the same pass.
	 */
	private final Map<String, List<SuperElement>> elements = new LinkedHashMap<>();

	private ElementManager() {
		for (String name : new String[]{"npc", "magicBox", "bubble", "explode"}) {
			elements.put(name, new CopyOnWriteArrayList<>());
		}
	}

	public static ElementManager getManager() {
		return manager;
	}

	public List<SuperElement> getElementList(String name) {
		// An unknown name returns null.
		return elements.get(name);
	}

	public List<Npc> getNpcs() {
		return getElementList("npc").stream().map(element -> (Npc) element).collect(Collectors.toList());
	}

	public Npc getNpc(String npcId) {
		return getNpcs().stream().filter(npc -> npc.getNpcUserInfo().getNpcId().equals(npcId)).findFirst().orElse(null);
	}

	/**
	 * 新的比赛开始前清空
	 */
	public void clear() {
		elements.values().forEach(List::clear);
	}

	/**
	 * 一帧：更新所有元素，移除消失的泡泡、火焰和魔法球
	 */
	public void update(long now) {
		elements.values().forEach(list -> list.forEach(element -> element.update(now)));
		elements.forEach((name, list) -> {
			// Npcs are never removed, so ranking and lookup by id still find eliminated ones.
			// Every other kind is dropped once it is no longer alive.
			if (!"npc".equals(name)) {
				list.removeIf(element -> !element.isAlive());
			}
		});
	}
}
