/*
 * Base for everything on the map. It turns a grid square (i, j) into the top-left pixel (j*size,
 * i*size). It keeps a volatile alive flag that ElementManager uses to drop finished elements. It
 * also finds the square under the element's centre, which decides hits and pickups.
 */
package com.em.programming.game.model.vo;

import com.em.programming.game.datastore.SystemGlobalSettings;
import com.em.programming.game.test.NpcUserHelper;

import java.util.List;

import lombok.Getter;

/**
 * 地图上的元素，x、y 是左上角的像素坐标
 */
@Getter
public abstract class SuperElement {

	protected volatile int x;
	protected volatile int y;
	protected volatile boolean alive = true;

	protected SuperElement(int i, int j) {
		this.x = j * SystemGlobalSettings.PIXEL_ELEMENT;
		this.y = i * SystemGlobalSettings.PIXEL_ELEMENT;
	}

	/**
	 * 每一帧的更新
	 */
	public abstract void update(long now);

	/**
	 * 元素中心所在的格子 [i, j]
	 */
	public List<Integer> getCenterIJ() {
		int half = SystemGlobalSettings.PIXEL_ELEMENT / 2;
		return NpcUserHelper.getIJ(x + half, y + half);
	}
}
