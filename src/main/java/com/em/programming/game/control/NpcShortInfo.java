/*
 * Describes one live npc in a map snapshot: its grid row and column, id and score, plus the x and
 * y from which GameMapData derived row and column. Equality covers all six fields, so two
 * snapshots of the same npc are unequal once its score, x or y changes. The hash folds the fields
 * in the same order as equals.
 */
package com.em.programming.game.control;

/**
 * 人物简短数据
 */
public class NpcShortInfo {
    /** 人物行 */
    private int row;
    /** 人物列 */
    private int col;
    /** npcId */
    private String npcId;
    /** 人物当前分数 */
    private int score;
    /** x坐标 */
    private int x;
    /** y坐标 */
    private int y;

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public String getNpcId() {
        return npcId;
    }

    public int getScore() {
        return score;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setNpcId(String npcId) {
        this.npcId = npcId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NpcShortInfo)) return false;
        final NpcShortInfo other = (NpcShortInfo) o;
        // The reverse canEqual check keeps equals symmetric if a subclass narrows equality.
        if (!other.canEqual(this)) return false;
        if (this.getRow() != other.getRow()) return false;
        if (this.getCol() != other.getCol()) return false;
        final Object this$npcId = this.getNpcId();
        final Object other$npcId = other.getNpcId();
        // A null id matches only another null id, and a non-null id is compared with
        // String.equals.
        if (this$npcId == null ? other$npcId != null : !this$npcId.equals(other$npcId)) return false;
        // Score, x and y are compared after the id, so entries with the same id but different
        // scores or positions are not equal.
        if (this.getScore() != other.getScore()) return false;
        if (this.getX() != other.getX()) return false;
        if (this.getY() != other.getY()) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof NpcShortInfo; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getRow();
        result = result * PRIME + this.getCol();
        final Object $npcId = this.getNpcId();
        // A null id adds 43 in place of a string hash, so entries with no id still hash
        // consistently with equals.
        result = result * PRIME + ($npcId == null ? 43 : $npcId.hashCode());
        result = result * PRIME + this.getScore();
        // Int overflow during these steps wraps silently. It stays deterministic, so equal objects
        // keep equal hashes.
        result = result * PRIME + this.getX();
        result = result * PRIME + this.getY();
        return result;
    }

    @Override
    public String toString() {
        // An unset id prints as null.
        return "NpcShortInfo(row=" + this.getRow() + ", col=" + this.getCol() + ", npcId=" + this.getNpcId() + ", score=" + this.getScore() + ", x=" + this.getX() + ", y=" + this.getY() + ")";
    }
}
