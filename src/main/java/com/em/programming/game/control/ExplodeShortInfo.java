/*
 * Records one live explosion as the grid cell derived from its x and y, plus four reach values
 * copied unchanged from the explosion element for up, down, left and right. GameMapData's
 * conversion fills it in. Apart from accessors it has only value equality, hashing and printing
 * over all six ints.
 */
package com.em.programming.game.control;

/**
 * 爆炸信息简短数据
 */
public class ExplodeShortInfo {
    /** 行 */
    private int row;
    /** 列 */
    private int col;
    /** 上方爆炸距离 */
    private int up;
    /** 下方爆炸距离 */
    private int down;
    /** 左方爆炸距离 */
    private int left;
    /** 右方爆炸距离 */
    private int right;

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getUp() {
        return up;
    }

    public int getDown() {
        return down;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExplodeShortInfo)) return false;
        final ExplodeShortInfo other = (ExplodeShortInfo) o;
        // The reverse canEqual call keeps equality symmetric if a subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        if (this.getRow() != other.getRow()) return false;
        if (this.getCol() != other.getCol()) return false;
        // The four reach values must all match as well as the cell, so two explosions on the same
        // cell with different reach are different values.
        if (this.getUp() != other.getUp()) return false;
        if (this.getDown() != other.getDown()) return false;
        if (this.getLeft() != other.getLeft()) return false;
        if (this.getRight() != other.getRight()) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof ExplodeShortInfo; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Six multiply-by-59 steps overflow int for most non-trivial inputs. The wraparound is
        // deterministic, so equal objects still get equal hashes.
        result = result * PRIME + this.getRow();
        result = result * PRIME + this.getCol();
        // Reach values are folded in the fixed order up, down, left, right, so swapping two
        // unequal reach values usually changes the hash.
        result = result * PRIME + this.getUp();
        result = result * PRIME + this.getDown();
        result = result * PRIME + this.getLeft();
        result = result * PRIME + this.getRight();
        return result;
    }

    @Override
    public String toString() {
        // The printed field order (row, col, up, down, left, right) differs from the declaration
        // order used in equals and hashCode.
        return "ExplodeShortInfo(row=" + this.getRow() + ", col=" + this.getCol() + ", up=" + this.getUp() + ", down=" + this.getDown() + ", left=" + this.getLeft() + ", right=" + this.getRight() + ")";
    }
}
