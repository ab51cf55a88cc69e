/*
 * Pairs an Npc with a text for the special-show queue consumed by ShowDataManager.
 */
package com.em.programming.game.stat;

import com.em.programming.game.model.vo.Npc;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SpecialMsgDetail {

    private Npc npc;
    private String msgInfo;
}
