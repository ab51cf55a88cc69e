/*
 * A grid square (i, j) together with the move names taken from the start to reach it.
 */
package com.em.programming.game.util;

import java.util.Vector;

/**
 * 地图上的一个格子，带着从起点走到这里的移动步骤
 */
public class Point {
    public int i;
    public int j;
    public Vector<String> path = new Vector<>();

    public Point(int i, int j) {
        this.i = i;
        this.j = j;
    }
}
