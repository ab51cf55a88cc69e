/*
 * Bundles what one npc is given: its own id, position, score and a full game map snapshot. The
 * getters and setters only store and return fields. Equality and hashing cover all five fields,
 * including the nested GameMapData, so comparing or hashing two instances also walks every list in
 * their map snapshots.
 */
package com.em.programming.game.control;

/**
 * 当前npc全部数据
 */
public class CurrentFullNpcData {
    /** self npcId */
    private String selfNpcId;
    /** 自己x坐标 */
    private int slefLocationX;
    /** 自己y坐标 */
    private int slefLocationY;
    /** 自己得分 */
    private int myScore;
    /** 游戏地图 */
    private GameMapData gameMap;

    public String getSelfNpcId() {return selfNpcId;}

    public int getSlefLocationX() {return slefLocationX;}

    public int getSlefLocationY() {return slefLocationY;}

    public int getMyScore() {return myScore;}

    public GameMapData getGameMap() {return gameMap;}

    public void setSelfNpcId(String selfNpcId) {this.selfNpcId = selfNpcId;}

    public void setSlefLocationX(int slefLocationX) {this.slefLocationX = slefLocationX;}

    public void setSlefLocationY(int slefLocationY) {this.slefLocationY = slefLocationY;}

    public void setMyScore(int myScore) {this.myScore = myScore;}

    public void setGameMap(GameMapData gameMap) {this.gameMap = gameMap;}

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CurrentFullNpcData)) return false;
        final CurrentFullNpcData other = (CurrentFullNpcData) o;
        // Checked on the other object so that a subclass overriding canEqual cannot be equal to a
        // base instance in one direction only.
        if (!other.canEqual(this)) return false;
        final Object this$selfNpcId = this.getSelfNpcId();
        final Object other$selfNpcId = other.getSelfNpcId();
        if (this$selfNpcId == null ? other$selfNpcId != null : !this$selfNpcId.equals(other$selfNpcId)) return false;
        if (this.getSlefLocationX() != other.getSlefLocationX()) return false;
        if (this.getSlefLocationY() != other.getSlefLocationY()) return false;
        if (this.getMyScore() != other.getMyScore()) return false;
        final Object this$gameMap = this.getGameMap();
        final Object other$gameMap = other.getGameMap();
        // GameMapData.equals compares every list in the snapshot, so this step costs time in
        // proportion to the map cells and element counts.
        if (this$gameMap == null ? other$gameMap != null : !this$gameMap.equals(other$gameMap)) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof CurrentFullNpcData; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $selfNpcId = this.getSelfNpcId();
        result = result * PRIME + ($selfNpcId == null ? 43 : $selfNpcId.hashCode());
        // Int products wrap silently on overflow; the result is still deterministic, so equal
        // objects keep equal hashes.
        result = result * PRIME + this.getSlefLocationX();
        result = result * PRIME + this.getSlefLocationY();
        result = result * PRIME + this.getMyScore();
        final Object $gameMap = this.getGameMap();
        // A null map adds 43. A non-null map hashes all of its lists, so if an instance's snapshot
        // is changed while the instance sits in a hash-based collection, its hash changes and
        // later lookups for it can miss.
        result = result * PRIME + ($gameMap == null ? 43 : $gameMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CurrentFullNpcData(selfNpcId=" + this.getSelfNpcId() + ", slefLocationX=" + this.getSlefLocationX() + ", slefLocationY=" + this.getSlefLocationY() + ", myScore=" + this.getMyScore() + ", gameMap=" + this.getGameMap() + ")";
    }
}
