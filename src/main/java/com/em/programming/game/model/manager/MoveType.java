/*
 * Holds the five movement directions as string constants.
 */
package com.em.programming.game.model.manager;

/**
 * 游戏角色移动的方向
 */
public class MoveType {
	public static final String LEFT = "LEFT";
	public static final String TOP = "TOP";
	public static final String RIGHT = "RIGHT";
	public static final String DOWN = "DOWN";
	public static final String STOP = "STOP";

	/**
	 * Builds a new array on each call in the fixed order LEFT, TOP, RIGHT, DOWN, STOP.
	 */
	public static String[] values() {
		String[] values = new String[5];
		values[0] = LEFT;
		values[1] = TOP;
		values[2] = RIGHT;
		values[3] = DOWN;
		values[4] = STOP;
		return values;
	}
}
