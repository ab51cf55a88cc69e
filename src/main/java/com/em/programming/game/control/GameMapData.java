/*
 * Builds a snapshot of the running game. Map size and the cell list come from static GameMap
 * accessors. Four element lists are fetched from the ElementManager singleton by the keys npc,
 * bubble, explode and magicBox. Each list is filtered to live entries and turned into short info
 * objects. Every element's x and y go through NpcUserHelper.getIJ, and the first entry of the
 * result is used as the row and the second as the column. The snapshot keeps these lists as plain
 * fields, and its equality and hashing compare the whole structure.
 */
package com.em.programming.game.control;

import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.vo.Bubble;
import com.em.programming.game.model.vo.BubbleExplode;
import com.em.programming.game.model.vo.MagicBox;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.model.vo.SuperElement;
import com.em.programming.game.test.NpcUserHelper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 游戏地图数据
 */
public class GameMapData {
    /** 地图行数 */
    private int mapRows;
    /** 地图列数 */
    private int mapCols;
    /** 地图数据 */
    private List<List<String>> mapList;
    /** 人物数据 */
    private List<NpcShortInfo> activeNpcs;
    /** 魔法球数据 */
    private List<MagicBoxShortInfo> activeMagicBoxes;
    /** 炸弹数据 */
    private List<BoomShortInfo> activeBooms;
    /** 爆炸数据 */
    private List<ExplodeShortInfo> activeExplodes;

    /**
     * Creates a new GameMapData on each call. Map dimensions and the cell list are read from
     * static GameMap calls. The four element lists are new collections made by Collectors.toList,
     * in the order getElementList returns the elements.
     */
    public static GameMapData convertToGameMapData(GameMap gameMap) {
        GameMapData gameMapData = new GameMapData();
        gameMapData.setMapCols(GameMap.getMapCols());
        gameMapData.setMapRows(GameMap.getMapRows());
        // The returned list reference is stored as is; no copy is made at this point.
        gameMapData.setMapList(GameMap.getMapList());
        //人物
        List<NpcShortInfo> npcShortInfos = ElementManager.getManager().getElementList("npc").stream()
                .filter(SuperElement::isAlive)
                .map(superElement -> {
                    // Liveness is tested before the cast to Npc. A dead element of another type
                    // under the npc key is therefore skipped, but a live one throws
                    // ClassCastException.
                    List<Integer> ij = NpcUserHelper.getIJ(superElement.getX(), superElement.getY());
                    Npc npc = (Npc) superElement;
                    NpcShortInfo npcShortInfo = new NpcShortInfo();
                    npcShortInfo.setRow(ij.get(0));
                    npcShortInfo.setCol(ij.get(1));
                    // The id is read through the npc's user info, so that object must be non-null
                    // for every live npc, or the stream fails with NullPointerException.
                    npcShortInfo.setNpcId(npc.getNpcUserInfo().getNpcId());
                    npcShortInfo.setScore(npc.getScore());
                    // The raw coordinates are kept alongside row and column, which were derived
                    // from the same x and y.
                    npcShortInfo.setX(npc.getX());
                    npcShortInfo.setY(npc.getY());
                    return npcShortInfo;
                }).collect(Collectors.toList());
        gameMapData.setActiveNpcs(npcShortInfos);

        //炸弹
        List<BoomShortInfo> boomShortInfos = ElementManager.getManager().getElementList("bubble").stream()
                .map(superElement -> (Bubble) superElement)
                .filter(Bubble::isAlive)
                .map(bubble -> {
                    // Unlike npcs, every element is cast to Bubble before the alive filter, so any
                    // non-Bubble entry under the bubble key throws ClassCastException even when
                    // dead. Only the cell is recorded.
                    List<Integer> ij = NpcUserHelper.getIJ(bubble.getX(), bubble.getY());
                    BoomShortInfo boomShortInfo = new BoomShortInfo();
                    boomShortInfo.setRow(ij.get(0));
                    boomShortInfo.setCol(ij.get(1));
                    return boomShortInfo;
                }).collect(Collectors.toList());
        gameMapData.setActiveBooms(boomShortInfos);

        //爆炸
        List<ExplodeShortInfo> explodeShortInfos = ElementManager.getManager().getElementList("explode").stream()
                .map(superElement -> (BubbleExplode) superElement)
                .filter(SuperElement::isAlive)
                .map(bubbleExplode -> {
                    // Explosions are also cast before filtering. The cell comes from the
                    // explosion's own x and y, and the four reach values are copied without
                    // change.
                    ExplodeShortInfo explodeShortInfo = new ExplodeShortInfo();
                    List<Integer> ij = NpcUserHelper.getIJ(bubbleExplode.getX(), bubbleExplode.getY());
                    explodeShortInfo.setRow(ij.get(0));
                    explodeShortInfo.setCol(ij.get(1));
                    explodeShortInfo.setLeft(bubbleExplode.getLeft());
                    explodeShortInfo.setRight(bubbleExplode.getRight());
                    explodeShortInfo.setUp(bubbleExplode.getUp());
                    explodeShortInfo.setDown(bubbleExplode.getDown());
                    return explodeShortInfo;
                }).collect(Collectors.toList());
        gameMapData.setActiveExplodes(explodeShortInfos);

        //魔法球
        List<MagicBoxShortInfo> magicBoxShortInfos = ElementManager.getManager().getElementList("magicBox").stream()
                .map(superElement -> (MagicBox) superElement)
                .filter(SuperElement::isAlive)
                .filter(magicBox -> !magicBox.isEaten())
                .map(magicBox -> {
            // Magic boxes pass two filters, alive and not eaten, so a box that is still alive but
            // already eaten is left out. Only its cell is recorded.
            List<Integer> ij = NpcUserHelper.getIJ(magicBox.getX(), magicBox.getY());
            MagicBoxShortInfo magicBoxShortInfo = new MagicBoxShortInfo();
            magicBoxShortInfo.setRow(ij.get(0));
            magicBoxShortInfo.setCol(ij.get(1));
            return magicBoxShortInfo;
        }).collect(Collectors.toList());
        gameMapData.setActiveMagicBoxes(magicBoxShortInfos);
        // A kind with no live elements yields an empty list rather than null, because collecting
        // an empty stream gives an empty list.
        return gameMapData;
    }

    public int getMapRows() {
        return mapRows;
    }

    public int getMapCols() {
        return mapCols;
    }

    public List<List<String>> getMapList() {
        return mapList;
    }

    public List<NpcShortInfo> getActiveNpcs() {
        return activeNpcs;
    }

    public List<MagicBoxShortInfo> getActiveMagicBoxes() {
        return activeMagicBoxes;
    }

    public List<BoomShortInfo> getActiveBooms() {
        return activeBooms;
    }

    public List<ExplodeShortInfo> getActiveExplodes() {
        return activeExplodes;
    }

    public void setMapRows(int mapRows) {
        this.mapRows = mapRows;
    }

    public void setMapCols(int mapCols) {
        this.mapCols = mapCols;
    }

    public void setMapList(List<List<String>> mapList) {
        this.mapList = mapList;
    }

    public void setActiveNpcs(List<NpcShortInfo> activeNpcs) {
        this.activeNpcs = activeNpcs;
    }

    public void setActiveMagicBoxes(List<MagicBoxShortInfo> activeMagicBoxes) {
        this.activeMagicBoxes = activeMagicBoxes;
    }

    public void setActiveBooms(List<BoomShortInfo> activeBooms) {
        this.activeBooms = activeBooms;
    }

    public void setActiveExplodes(List<ExplodeShortInfo> activeExplodes) {
        this.activeExplodes = activeExplodes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameMapData)) return false;
        final GameMapData other = (GameMapData) o;
        // Dimensions are compared first. Each list is then compared with List.equals, which checks
        // elements pairwise in order, so the same elements in a different order make two snapshots
        // unequal.
        if (!other.canEqual(this)) return false;
        if (this.getMapRows() != other.getMapRows()) return false;
        if (this.getMapCols() != other.getMapCols()) return false;
        final Object this$mapList = this.getMapList();
        final Object other$mapList = other.getMapList();
        // A null list equals only another null list; an empty list and a null list are different.
        if (this$mapList == null ? other$mapList != null : !this$mapList.equals(other$mapList)) return false;
        final Object this$activeNpcs = this.getActiveNpcs();
        final Object other$activeNpcs = other.getActiveNpcs();
        if (this$activeNpcs == null ? other$activeNpcs != null : !this$activeNpcs.equals(other$activeNpcs))
            return false;
        final Object this$activeMagicBoxes = this.getActiveMagicBoxes();
        final Object other$activeMagicBoxes = other.getActiveMagicBoxes();
        if (this$activeMagicBoxes == null ? other$activeMagicBoxes != null : !this$activeMagicBoxes.equals(other$activeMagicBoxes))
            return false;
        final Object this$activeBooms = this.getActiveBooms();
        final Object other$activeBooms = other.getActiveBooms();
        if (this$activeBooms == null ? other$activeBooms != null : !this$activeBooms.equals(other$activeBooms))
            return false;
        final Object this$activeExplodes = this.getActiveExplodes();
        final Object other$activeExplodes = other.getActiveExplodes();
        if (this$activeExplodes == null ? other$activeExplodes != null : !this$activeExplodes.equals(other$activeExplodes))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof GameMapData; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Only the row and column counts are folded in before the lists.
        result = result * PRIME + this.getMapRows();
        result = result * PRIME + this.getMapCols();
        final Object $mapList = this.getMapList();
        // List.hashCode folds in every element hash in order, so hashing a snapshot visits every
        // cell string and every short info object. An empty list hashes to 1, and a null list is
        // replaced by 43.
        result = result * PRIME + ($mapList == null ? 43 : $mapList.hashCode());
        final Object $activeNpcs = this.getActiveNpcs();
        result = result * PRIME + ($activeNpcs == null ? 43 : $activeNpcs.hashCode());
        final Object $activeMagicBoxes = this.getActiveMagicBoxes();
        result = result * PRIME + ($activeMagicBoxes == null ? 43 : $activeMagicBoxes.hashCode());
        final Object $activeBooms = this.getActiveBooms();
        result = result * PRIME + ($activeBooms == null ? 43 : $activeBooms.hashCode());
        final Object $activeExplodes = this.getActiveExplodes();
        result = result * PRIME + ($activeExplodes == null ? 43 : $activeExplodes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every list is printed in full, including the whole cell list, so the string grows with
        // map size and element count.
        return "GameMapData(mapRows=" + this.getMapRows() + ", mapCols=" + this.getMapCols() + ", mapList=" + this.getMapList() + ", activeNpcs=" + this.getActiveNpcs() + ", activeMagicBoxes=" + this.getActiveMagicBoxes() + ", activeBooms=" + this.getActiveBooms() + ", activeExplodes=" + this.getActiveExplodes() + ")";
    }
}
