/*
 * Maps the first character of a square code to its kind. valueOf(char) checks every constant in
 * turn and returns null for a character it does not know, so callers that compare with == treat
 * unknown codes as matching no kind.
 */
package com.em.programming.game.consts;

/**
 * 地图格子类型，即格子编码的第一个字符
 */
public enum SquareType {
    /** 障碍物 */
    OBSTACLE('0'),
    /** 地板 */
    FLOOR('1'),
    /** 易碎块 */
    FRAGILITY('2'),
    /** 魔法球 */
    MAGIC_BOX('3'),
    /** 出生点，8k 是第k个选手的 */
    NPC('8'),
    /** 泡泡 */
    BUBBLE('9');

    private final char value;

    SquareType(char value) {
        this.value = value;
    }

    public char value() {
        return value;
    }

    /**
     * 按字符找类型，未知字符返回null
     */
    public static SquareType valueOf(char value) {
        for (SquareType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
