/*
 * Static helpers that convert between pixel coordinates and [row, col] grid indices and that read
 * or write cell types in the game map, where the first character of each cell string gives its
 * square type.
 */
package com.em.programming.game.test;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.control.GameMapData;
import com.em.programming.game.datastore.SystemGlobalSettings;

import java.util.ArrayList;
import java.util.List;

public class NpcUserHelper {
    /**
     * 判断某个位置是否有障碍物
     * @param i
     * @param j
     * @param gameMapData
     * @return false 无障碍物，true 有障碍物
     */
    public static boolean blockIsObstacle(int i, int j, GameMapData gameMapData){
        // Indices outside the grid count as obstacles, so searches treat the map edge as a wall.
        if (outOfBoundary(i, j, gameMapData)) return true;
        String type = gameMapData.getMapList().get(i).get(j);
        if(type.charAt(0) == SquareType.OBSTACLE.value()){
            return true;
        }
        return false;
    }

    // 判断是否越界
    public static boolean outOfBoundary(int i, int j, GameMapData gameMapData){
        if(i < 0 || i >= gameMapData.getMapRows() || j < 0|| j >= gameMapData.getMapCols()) return true;
        return false;
    }

    /**
     * 通过 x y 得到矩阵数组的 i j
     * @param x
     * @param y
     * @param gameMapData
     * @return
     */
    public static List<Integer> getIJ(int x, int y, GameMapData gameMapData){
        // Returns [row, col], where the row comes from y and the column from x, by integer
        // division by PIXEL_ELEMENT; with P = PIXEL_ELEMENT, a point at x = 2P + 5, y = P yields
        // [1, 2]. The map argument is not used.
        List<Integer> list = new ArrayList<>();
        list.add(y / SystemGlobalSettings.PIXEL_ELEMENT);
        list.add(x / SystemGlobalSettings.PIXEL_ELEMENT);
        return list;
    }

    public static List<Integer> getIJ(int x, int y){
        List<Integer> list = new ArrayList<>();
        list.add(y / SystemGlobalSettings.PIXEL_ELEMENT);
        list.add(x / SystemGlobalSettings.PIXEL_ELEMENT);
        return list;
    }

    /**
     * 通过矩阵数组的 i j 得到 x y
     * @param list
     * @param gameMapData
     * @return
     */
    public static List<Integer> getXY(List<Integer> list, GameMapData gameMapData){
        List<Integer> tempList = new ArrayList<>();

        // Reverses getIJ to the cell's top-left pixel as [x, y]: [1, 2] becomes [2P, P], dropping
        // any offset inside the cell.
        tempList.add(list.get(1) * SystemGlobalSettings.PIXEL_ELEMENT);
        tempList.add(list.get(0) * SystemGlobalSettings.PIXEL_ELEMENT);
        return tempList;
    }

    /**
     * 设置 i j 位置的类型
     * @param gameMapData
     * @param list  [i, j]
     * @param type
     */
    public static void setBlockSquareType(GameMapData gameMapData, List<Integer> list, SquareType type){
        // Writes into the live map list, so every later reader of that GameMapData sees the
        // change.
        gameMapData.getMapList().get(list.get(0)).set(list.get(1), type.value() + "");
    }

    public static boolean blockIsWalkable(int i, int j, GameMapData gameMapData) {
        // Only OBSTACLE, FRAGILITY and MAGIC_BOX block; there is no bounds check, so indices must
        // be inside the grid.
        String type = gameMapData.getMapList().get(i).get(j);
        if(type.charAt(0) == SquareType.OBSTACLE.value()
                || type.charAt(0) == SquareType.FRAGILITY.value()
                || type.charAt(0) == SquareType.MAGIC_BOX.value()){
            return false;
        }
        return true;
    }

    public static boolean blockIsWalkable(List<Integer> list, GameMapData gameMapData) {
        String type = gameMapData.getMapList().get(list.get(0)).get(list.get(1));
        if(type.charAt(0) == SquareType.OBSTACLE.value()
                || type.charAt(0) == SquareType.FRAGILITY.value()
                || type.charAt(0) == SquareType.MAGIC_BOX.value()){
            return false;
        }
        return true;
    }

    /**
     * 得到 i j 位置的类型
     * @param i
     * @param j
     * @param gameMapData
     * @return
     */
    public static SquareType getBlockSquareType(int i, int j, GameMapData gameMapData){
        String str = gameMapData.getMapList().get(i).get(j);
        // The type is looked up from the first character of the cell string alone.
        return SquareType.valueOf(str.charAt(0));
    }

    public static List<Integer> getXY(int i, int j, GameMapData gameMapData){
        List<Integer> tempList = new ArrayList<>();
        tempList.add(j * SystemGlobalSettings.PIXEL_ELEMENT);
        tempList.add(i * SystemGlobalSettings.PIXEL_ELEMENT);
        return tempList;
    }
}
