package com.em.programming.game.datastore;

import java.io.Serializable;

/**
 * 比赛动作记录
 */
public class ActionLog implements Serializable {
}
