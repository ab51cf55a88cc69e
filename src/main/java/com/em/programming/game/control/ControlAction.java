/*
 * Carries one control command: the target npc id, whether a bomb should be released, and a move
 * type string. ControlCmdQueue takes and hands out instances of it. Equality compares all three
 * fields, with two null strings counted as equal, and the hash combines the fields in the same
 * order.
 */
package com.em.programming.game.control;

/**
 * 控制动作
 */

public class ControlAction {

    /** npcId */
    private String npcId;
    /** 是否释放炸弹 */
    private boolean releaseBoom;
    /** 移动类型 */
    private String moveType;

    public String getNpcId() {
        return npcId;
    }

    public boolean isReleaseBoom() {
        return releaseBoom;
    }

    public String getMoveType() {
        return moveType;
    }

    public void setNpcId(String npcId) {
        this.npcId = npcId;
    }

    public void setReleaseBoom(boolean releaseBoom) {
        this.releaseBoom = releaseBoom;
    }

    public void setMoveType(String moveType) {
        this.moveType = moveType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ControlAction)) return false;
        final ControlAction other = (ControlAction) o;
        // Asking the other object's canEqual lets a subclass refuse equality with a plain
        // ControlAction while keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$npcId = this.getNpcId();
        final Object other$npcId = other.getNpcId();
        // A null id matches only another null id; a null and a non-null id never match.
        if (this$npcId == null ? other$npcId != null : !this$npcId.equals(other$npcId)) return false;
        if (this.isReleaseBoom() != other.isReleaseBoom()) return false;
        final Object this$moveType = this.getMoveType();
        final Object other$moveType = other.getMoveType();
        if (this$moveType == null ? other$moveType != null : !this$moveType.equals(other$moveType)) return false;
        return true;
    }

    protected boolean canEqual(Object other) { return other instanceof ControlAction; }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $npcId = this.getNpcId();
        // A null field adds the fixed 43 instead of a string hash, so null fields still hash in
        // line with equals.
        result = result * PRIME + ($npcId == null ? 43 : $npcId.hashCode());
        // True adds 79 and false adds 97. Example: both strings null and releaseBoom true gives
        // ((1*59+43)*59+79)*59+43 = 359766.
        result = result * PRIME + (this.isReleaseBoom() ? 79 : 97);
        final Object $moveType = this.getMoveType();
        result = result * PRIME + ($moveType == null ? 43 : $moveType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ControlAction(npcId=" + this.getNpcId() + ", releaseBoom=" + this.isReleaseBoom() + ", moveType=" + this.getMoveType() + ")";
    }
}
