/*
 * Base class for NPC controllers: computeAction reads the NPC's current data, asks the subclass's
 * getAction for an action and stamps the NPC id onto any non-null result, logging before and
 * after. Equality and hashing depend only on the wrapped npc.
 */
package com.em.programming.game.test;

import com.em.programming.game.control.ControlAction;
import com.em.programming.game.control.CurrentFullNpcData;
import com.em.programming.game.model.vo.Npc;

/**
 * 自定义写一个用户，测试用
 */
public abstract class NpcUser {

    /**
     * 关联的npc
     */
    protected Npc npc;

    protected NpcUser(Npc npc) {
        this.npc = npc;
    }

    /**
     * 计算执行的动作
     * @return
     */
    public ControlAction computeAction() {
        System.out.println(npc.getNpcUserInfo() + "开始请求执行动作...");
        CurrentFullNpcData npcData = this.npc.getCurrentFullNpcData();
        ControlAction controlAction = getAction(npcData);
        // A null action is passed through unchanged, so callers must handle it.
        if(null != controlAction){
            controlAction.setNpcId(this.npc.getNpcUserInfo().getNpcId());
        }
        System.out.println(npc.getNpcUserInfo() + "返回执行动作：" + controlAction);

        return controlAction;
    }

    /**
     * 中断，长时间没有给正常的返回值，或者异常的时候，客户端处理一些清理的事情
     */
    public void longStopHandle() {
        this.npc.longStopHandle();
    }

    protected abstract ControlAction getAction(CurrentFullNpcData npcData);

    public Npc getNpc() {
        return this.npc;
    }

    public void setNpc(Npc npc) {
        this.npc = npc;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NpcUser)) return false;
        NpcUser other = (NpcUser) o;
        // canEqual lets a subclass refuse equality with its parent, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$npc = getNpc();
        Object other$npc = other.getNpc();
        if (this$npc == null ? other$npc != null : !this$npc.equals(other$npc)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof NpcUser;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $npc = getNpc();
        // With no npc the hash is 59 * 1 + 43 = 102.
        result = result * PRIME + ($npc == null ? 43 : $npc.hashCode());
        return result;
    }

    public String toString() {
        return "NpcUser(npc=" + getNpc() + ")";
    }
}
