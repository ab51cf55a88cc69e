/*
 * Serializable participant record holding a name, id, address and display color. Equality and
 * hashing depend on npcId alone.
 */
package com.em.programming.game.datastore;

import java.awt.Color;
import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
public class NpcUserInfo implements Serializable {

    private String npcName;
    private String npcId;
    private String address;

    private Color showColor;

    /**
     * Only the exact, case-sensitive address "Inner" counts, and a null address yields false.
     */
    public boolean isInnerNpc(){
        return "Inner".equals(address);
    }

    @Override
    public boolean equals(Object o) {
        // Two records with the same id but different names or colors are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NpcUserInfo that = (NpcUserInfo) o;
        return Objects.equals(npcId, that.npcId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(npcId);
    }

    @Override
    public String toString() {
        // Renders a record as, for example, "Bot(n1)".
        return npcName+"("+npcId+")";
    }
}
