/*
 * Keeps the match map as a static grid of square codes, loaded from a config file and read or
 * changed by the game and painting code. Every method is synchronized on the class. Callers
 * outside get copies of the rows, never the live grid.
 */
package com.em.programming.game.model.manager;

import cn.hutool.core.io.FileUtil;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.model.loader.ConfigReadHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 比赛地图：每格一个两字符编码，第一个字符是 SquareType
 */
public class GameMap {

	private static final List<List<String>> mapList = new ArrayList<>();

	/**
	 * 从 config 目录读取地图文件：一行一行格子，编码之间用空格分隔
	 */
	public static synchronized void loadMap(String fileName) {
		mapList.clear();
		// Blank lines are skipped and each row is split on runs of whitespace, so rows may differ
		// in length; getMapCols looks only at the first row.
		for (String line : FileUtil.readLines(ConfigReadHelper.generateFileInfo(fileName), StandardCharsets.UTF_8)) {
			if (StringUtils.isNotBlank(line)) {
				mapList.add(new ArrayList<>(Arrays.asList(line.trim().split("\\s+"))));
			}
		}
	}

	public static synchronized int getMapRows() {
		return mapList.size();
	}

	public static synchronized int getMapCols() {
		return mapList.isEmpty() ? 0 : mapList.get(0).size();
	}

	/**
	 * 地图的副本，拿到的人改动它不影响比赛地图
	 */
	public static synchronized List<List<String>> getMapList() {
		return mapList.stream().map(ArrayList::new).collect(Collectors.toList());
	}

	public static synchronized SquareType getSquareType(int i, int j) {
		// Indices outside the grid throw IndexOutOfBoundsException from the lists.
		return SquareType.valueOf(mapList.get(i).get(j).charAt(0));
	}

	public static synchronized void setSquareType(int i, int j, SquareType type) {
		// Replaces the whole code with the type character followed by "1", so FLOOR gives "11" and
		// the old second character is lost.
		mapList.get(i).set(j, type.value() + "1");
	}
}
