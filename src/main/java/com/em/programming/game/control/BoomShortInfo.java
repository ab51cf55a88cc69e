/*
 * Holds the grid row and column of one live bomb, filled in when GameMapData builds a map
 * snapshot; two entries are equal exactly when both coordinates match.
 */
package com.em.programming.game.control;

/**
 * 炸弹信息简短数据
 */
public class BoomShortInfo {
    /** 行 */
    private int row;
    /** 列 */
    private int col;

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BoomShortInfo)) return false;
        final BoomShortInfo other = (BoomShortInfo) o;
        // The reverse canEqual check keeps equals symmetric if a subclass narrows equality.
        if (!other.canEqual(this)) return false;
        if (this.getRow() != other.getRow()) return false;
        if (this.getCol() != other.getCol()) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof BoomShortInfo; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example: row 2, col 3 gives (1*59+2)*59+3 = 3602.
        result = result * PRIME + this.getRow();
        result = result * PRIME + this.getCol();
        return result;
    }

    @Override
    public String toString() {
        return "BoomShortInfo(row=" + this.getRow() + ", col=" + this.getCol() + ")";
    }
}
