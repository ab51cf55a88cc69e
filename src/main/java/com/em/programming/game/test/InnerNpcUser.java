/*
 * Each call picks one move for a built-in bot, and whether to release a boom, from a fresh view of
 * the map. A danger grid is rebuilt from the map cells, active booms, explosions and bubbles.
 * Breadth-first searches over that grid either flee to the nearest safe cell or head for a random
 * safe target. The route is kept in path and used one move per call, and the searches share the
 * dangerZone and book fields as working state.
 */
package com.em.programming.game.test;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.control.BoomShortInfo;
import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.CurrentFullNpcData;
import com.em.programming.game.control.ExplodeShortInfo;
import com.em.programming.game.control.GameMapData;
import com.em.programming.game.control.NpcShortInfo;
import com.em.programming.game.datastore.SystemGlobalSettings;
import com.em.programming.game.model.manager.MoveType;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.util.Point;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

public class InnerNpcUser extends NpcUser {

    public InnerNpcUser(Npc npc) {
        super(npc);
    }

    private int step = 0;
    /**
     * Copy of each map cell string, with every cell that a boom, explosion or bubble can reach
     * overwritten by DANGER_MARKER; each search rebuilds it before use.
     */
    private String[][] dangerZone;
    /**
     * Visited flags of the current search, reallocated when that search starts.
     */
    private boolean[][] book;
    final String DANGER_MARKER = "-1";
    /**
     * Kept between calls, so when path is empty the previous move is sent again.
     */
    protected String moveType;
    /**
     * 待执行的移动步骤
     */
    private Vector<String> path = new Vector<>();

    @Override
    protected ControlAction getAction(CurrentFullNpcData fullNpcData) {
        ControlAction controlAction = new ControlAction();
        move(fullNpcData, controlAction);
        return controlAction;
    }

    private void move(CurrentFullNpcData npcData, ControlAction action) {
        // autoAttack runs first, so a boom can be requested even if the search below fails.
        autoAttack(npcData, action);
        GameMapData gameMap = npcData.getGameMap();
        // 当前坐标
        List<Integer> loc = NpcUserHelper.getIJ(npcData.getSlefLocationX(), npcData.getSlefLocationY(), gameMap);

        // 找到安全区域并移动
        try {
            // 判断安全区域，如果是危险区域就走
            dangerZone = getDangerZone(npcData);
            // Standing in danger always overrides any pending route with the shortest escape.
            if (dangerZone[loc.get(0)][loc.get(1)].equals(DANGER_MARKER)) {
                findSafePath(npcData);
            } else if (path.isEmpty()) {
                // STOP is queued only when the bot is boxed in on a safe cell; otherwise random
                // targets are retried until BFS returns a non-empty route, since an unreachable
                // target or the bot's own cell leaves path empty.
                if (judgeStop(loc, npcData)) {
                    path.add(MoveType.STOP);
                } else {
                    while (path.isEmpty()) { // 一定找到一条路径
                        findPath(npcData);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so a move is still taken from whatever path holds.
            e.printStackTrace();
        }

        if (path.size() > 0) {
            moveType = path.firstElement();
            path.removeElementAt(0);
        }
        // 判断第一步前进是否成功，不行就再找一次
        if (!judgeForward(moveType, npcData)) {
            // Marking the own cell BUBBLE makes getDangerZone flag it and its four neighbours, so
            // findSafePath seeks a cell outside the cross a boom dropped here would cover; the
            // cell is then set back to FLOOR on the shared map.
            NpcUserHelper.setBlockSquareType(gameMap, loc, SquareType.BUBBLE);
            boolean find = findSafePath(npcData);
            NpcUserHelper.setBlockSquareType(gameMap, loc, SquareType.FLOOR);
            if (find) {
                addBubble(npcData, action); // 找到躲避路径就放泡泡
                moveType = path.firstElement();
                path.removeElementAt(0);
            } else {
                findPath(npcData);
            }
        }
        action.setMoveType(moveType);
    }

    /**
     * Checks only whether the neighbouring cell in the move's direction is walkable, not whether
     * it is dangerous: LEFT/RIGHT shift the column, TOP/DOWN shift the row, STOP is always allowed
     * and any other string gives false.
     */
    public boolean judgeForward(String m, CurrentFullNpcData npcData) { // 判断新的前进位置是否可走
        GameMapData gameMap = npcData.getGameMap();
        boolean go = false;
        List<Integer> ijList = NpcUserHelper.getIJ(npcData.getSlefLocationX(), npcData.getSlefLocationY(), gameMap);

        switch (m) {
            case MoveType.LEFT:
                if (NpcUserHelper.blockIsWalkable(ijList.get(0), ijList.get(1) - 1, gameMap)) {
                    go = true;
                }
                break;
            case MoveType.RIGHT:
                if (NpcUserHelper.blockIsWalkable(ijList.get(0), ijList.get(1) + 1, gameMap)) {
                    go = true;
                }
                break;
            case MoveType.TOP:
                if (NpcUserHelper.blockIsWalkable(ijList.get(0) - 1, ijList.get(1), gameMap)) {
                    go = true;
                }
                break;
            case MoveType.DOWN:
                if (NpcUserHelper.blockIsWalkable(ijList.get(0) + 1, ijList.get(1), gameMap)) {
                    go = true;
                }
                break;
            case MoveType.STOP:
                go = true;
                break;
        }
        return go;
    }

    /**
     * Starts from the cell strings, then marks the reach of booms, explosions and bubbles; where
     * areas overlap, the cell just receives the marker again.
     */
    private String[][] getDangerZone(CurrentFullNpcData npcData) {
        GameMapData gameMap = npcData.getGameMap();
        String[][] dangerZone = new String[gameMap.getMapRows()][gameMap.getMapCols()];
        List<List<String>> mapList = gameMap.getMapList();
        for (int i = 0; i < mapList.size(); i++) {
            Object[] tarr = mapList.get(i).toArray();
            for (int j = 0; j < gameMap.getMapCols(); j++) {
                dangerZone[i][j] = tarr[j].toString();
            }
        }

        // Booms reach one cell each way, clamped to the grid: a boom at (0, 3) marks (0, 2), (0,
        // 3), (0, 4) and (1, 3).
        int boomRows = 1; // boom 的半径默认为 1
        List<BoomShortInfo> activeBooms = npcData.getGameMap().getActiveBooms();
        for (BoomShortInfo boom : activeBooms) {
            dangerZone[boom.getRow()][boom.getCol()] = DANGER_MARKER;
            for (int i = Math.max(boom.getRow() - boomRows, 0); i <= Math.min(boom.getRow() + boomRows, gameMap.getMapRows() - 1); i++) {
                dangerZone[i][boom.getCol()] = DANGER_MARKER;
            }
            for (int i = Math.max(boom.getCol() - boomRows, 0); i <= Math.min(boom.getCol() + boomRows, gameMap.getMapCols() - 1); i++) {
                dangerZone[boom.getRow()][i] = DANGER_MARKER;
            }
        }

        List<ExplodeShortInfo> activeExplodes = npcData.getGameMap().getActiveExplodes();
        for (ExplodeShortInfo explode : activeExplodes) {
            dangerZone[explode.getRow()][explode.getCol()] = DANGER_MARKER;
            // Explosions carry their own reach per direction: at row 5 with up 2 and down 1, rows
            // 3 to 6 of its column are marked.
            int up = explode.getUp();
            int down = explode.getDown();
            int left = explode.getLeft();
            int right = explode.getRight();
            for (int i = Math.max(explode.getRow() - up, 0); i <= Math.min(explode.getRow() + down, gameMap.getMapRows() - 1); i++) {
                dangerZone[i][explode.getCol()] = DANGER_MARKER;
            }
            for (int i = Math.max(explode.getCol() - left, 0); i <= Math.min(explode.getCol() + right, gameMap.getMapCols() - 1); i++) {
                dangerZone[explode.getRow()][i] = DANGER_MARKER;
            }
        }

        // Bubble cells, found by the first character of the cell string, spread like a radius-1
        // boom.
        for (int i = 0; i < gameMap.getMapRows(); i++) {
            for (int j = 0; j < gameMap.getMapCols(); j++) {
                if (dangerZone[i][j].charAt(0) == SquareType.BUBBLE.value()) {
                    for (int k = Math.max(i - 1, 0); k <= Math.min(i + 1, gameMap.getMapRows() - 1); k++) {
                        dangerZone[k][j] = DANGER_MARKER;
                    }
                    for (int k = Math.max(j - 1, 0); k <= Math.min(j + 1, gameMap.getMapCols() - 1); k++) {
                        dangerZone[i][k] = DANGER_MARKER;
                    }
                }
            }
        }

        return dangerZone;
    }

    /**
     * Draws random cells until one is neither danger nor OBSTACLE, then routes to it with BFS.
     */
    private void findPath(CurrentFullNpcData npcData) {
        GameMapData gameMap = npcData.getGameMap();
        dangerZone = getDangerZone(npcData);
        book = new boolean[gameMap.getMapRows()][gameMap.getMapCols()];
        int di = 0, dj = 0;
        do {
            di = (int) (Math.random() * gameMap.getMapRows());
            dj = (int) (Math.random() * gameMap.getMapCols());
        } while (dangerZone[di][dj].equals(DANGER_MARKER) || NpcUserHelper.blockIsObstacle(di, dj, gameMap));
        BFS(di, dj, npcData);
    }

    /**
     * Searches breadth-first from the bot's cell, so the first time the target is polled it
     * carries a shortest route; a neighbour is skipped if it is visited, danger or OBSTACLE. On
     * success path becomes the target Point's own move vector; on failure path is untouched and
     * false is returned.
     */
    private boolean BFS(int di, int dj, CurrentFullNpcData npcData) {
        Queue<Point> queue = new LinkedList<>();
        GameMapData gameMap = npcData.getGameMap();
        List<Integer> loc = NpcUserHelper.getIJ(npcData.getSlefLocationX(), npcData.getSlefLocationY(), gameMap);
        Point tPoint = new Point(loc.get(0), loc.get(1));
        // Offsets as (row, col): left, up, right, down; offset i is paired with
        // MoveType.values()[i], so this order must match that array.
        int[][] next = {{0, -1}, {-1, 0}, {0, 1}, {1, 0}};

        queue.add(tPoint);
        while (!queue.isEmpty()) {
            Point fPoint = queue.poll();
            // A cell is marked visited when polled rather than when queued, so it may be queued
            // more than once; the first copy polled still holds a shortest path.
            book[fPoint.i][fPoint.j] = true;
            if (di == fPoint.i && dj == fPoint.j) {
                path = fPoint.path;
                return true;
            }
            for (int i = 0; i < 4; i++) {
                int ti = fPoint.i + next[i][0];
                int tj = fPoint.j + next[i][1];
                if (book[ti][tj] || dangerZone[ti][tj].equals(DANGER_MARKER) || NpcUserHelper.blockIsObstacle(ti, tj, gameMap)) {
                    continue;
                }
                tPoint = new Point(ti, tj);
                // Each child copies its parent's moves and appends its own, so every Point carries
                // its full route from the start.
                tPoint.path.addAll(fPoint.path);
                tPoint.path.addElement(MoveType.values()[i]);
                queue.add(tPoint);
            }
        }
        return false;
    }

    /**
     * Runs the same search, but a neighbour only needs to be walkable, dangerous or not, and the
     * goal is the nearest cell that is neither danger nor BUBBLE. If the start cell already
     * qualifies, path is emptied and true is returned; false means nothing safe is reachable, and
     * path keeps its old moves.
     */
    private boolean findSafePath(CurrentFullNpcData npcData) {
        GameMapData gameMap = npcData.getGameMap();
        book = new boolean[gameMap.getMapRows()][gameMap.getMapCols()];
        dangerZone = getDangerZone(npcData);
        Queue<Point> queue = new LinkedList<>();
        List<Integer> loc = NpcUserHelper.getIJ(npcData.getSlefLocationX(), npcData.getSlefLocationY(), gameMap);
        Point tPoint = new Point(loc.get(0), loc.get(1));
        int[][] next = {{0, -1}, {-1, 0}, {0, 1}, {1, 0}};

        queue.add(tPoint);
        while (!queue.isEmpty()) {
            Point fPoint = queue.poll();
            book[fPoint.i][fPoint.j] = true;
            if (!dangerZone[fPoint.i][fPoint.j].equals(DANGER_MARKER) && NpcUserHelper.getBlockSquareType(fPoint.i, fPoint.j, gameMap) != SquareType.BUBBLE) {
                path.clear();
                path.addAll(fPoint.path);
                return true;
            }
            for (int i = 0; i < 4; i++) {
                int ti = fPoint.i + next[i][0];
                int tj = fPoint.j + next[i][1];
                List<Integer> tloc = new ArrayList<>();
                tloc.add(ti);
                tloc.add(tj);
                if (book[ti][tj] || !NpcUserHelper.blockIsWalkable(tloc, gameMap)) {
                    continue;
                }
                tPoint = new Point(ti, tj);
                tPoint.path.addAll(fPoint.path);
                tPoint.path.addElement(MoveType.values()[i]);
                queue.add(tPoint);
            }
        }
        return false;
    }

    /**
     * True only when the own cell is safe and no neighbour is both safe and walkable: a safe cell
     * ringed by walls or danger gives true, while one safe walkable neighbour or a dangerous own
     * cell gives false. The four neighbours are read without bounds checks, so they must lie
     * inside the grid.
     */
    private boolean judgeStop(List<Integer> loc, CurrentFullNpcData npcData) {
        GameMapData gameMap = npcData.getGameMap();
        dangerZone = getDangerZone(npcData);
        int i = loc.get(0);
        int j = loc.get(1);
        if (!dangerZone[i + 1][j].equals(DANGER_MARKER) && NpcUserHelper.blockIsWalkable(i + 1, j, gameMap) ||
                !dangerZone[i - 1][j].equals(DANGER_MARKER) && NpcUserHelper.blockIsWalkable(i - 1, j, gameMap) ||
                !dangerZone[i][j + 1].equals(DANGER_MARKER) && NpcUserHelper.blockIsWalkable(i, j + 1, gameMap) ||
                !dangerZone[i][j - 1].equals(DANGER_MARKER) && NpcUserHelper.blockIsWalkable(i, j - 1, gameMap)) {
            return false;
        } else if (!dangerZone[i][j].equals(DANGER_MARKER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each other NPC gets a square with side 192, anchored one PIXEL_ELEMENT up and left of its
     * position; if the bot's own PIXEL_ELEMENT-sized square overlaps it, a boom is requested, and
     * the same flag is set however many NPCs match.
     */
    private void autoAttack(CurrentFullNpcData fullNpcData, ControlAction controlAction) {
        Rectangle npcRect = new Rectangle(fullNpcData.getSlefLocationX(), fullNpcData.getSlefLocationY(), SystemGlobalSettings.PIXEL_ELEMENT, SystemGlobalSettings.PIXEL_ELEMENT);
        List<NpcShortInfo> activeNpcs = fullNpcData.getGameMap().getActiveNpcs();
        for (NpcShortInfo npcShortInfo : activeNpcs) {
            // 不与自身碰撞
            if (npcShortInfo.getNpcId().equals(fullNpcData.getSelfNpcId())) {
                continue;
            }
            // 攻击自己碰撞范围上下左右九个格子的npc
            Rectangle playerRect = new Rectangle(npcShortInfo.getX() - SystemGlobalSettings.PIXEL_ELEMENT, npcShortInfo.getY() - SystemGlobalSettings.PIXEL_ELEMENT, 192, 192);
            if (playerRect.intersects(npcRect)) {
                addBubble(fullNpcData, controlAction);
            }
        }
    }

    public void addBubble(CurrentFullNpcData fullNpcData, ControlAction controlAction) {
        GameMapData gameMap = fullNpcData.getGameMap();
        // Shifts the position by 32 pixels, converts it to indices, then to that cell's top-left
        // pixel, then back to indices, so the checked cell is ((y + 32) / PIXEL_ELEMENT, (x + 32)
        // / PIXEL_ELEMENT); the flag is only ever set, never cleared.
        List<Integer> loc = NpcUserHelper.getXY(NpcUserHelper.getIJ(fullNpcData.getSlefLocationX() + 32, fullNpcData.getSlefLocationY() + 32, gameMap), gameMap);
        List<Integer> maplist = NpcUserHelper.getIJ(loc.get(0), loc.get(1), gameMap);
        if (NpcUserHelper.getBlockSquareType(maplist.get(0), maplist.get(1), gameMap) != SquareType.BUBBLE) {
            // 当前格子还没有泡泡时才放
            controlAction.setReleaseBoom(true);
        }
    }
}
