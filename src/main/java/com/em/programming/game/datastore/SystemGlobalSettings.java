/*
 * Fixed game constants: starting speed and score, protection time, attack range, element pixel
 * size, and stop-step and no-bomb-step limits.
 */
package com.em.programming.game.datastore;

public class SystemGlobalSettings {
    public static final int INIT_SPEED = 4;
    public static final int INIT_SCORE = 100;
    public static final int PROTECTED_TIME = 3;
    public static final int ATTACK_RANGE = 64;
    public static final int PIXEL_ELEMENT = 64;
    public static final int MAX_STOP_STEPS = 5;
    public static final int MAX_NO_BOMB_STEPS = 10;
}
