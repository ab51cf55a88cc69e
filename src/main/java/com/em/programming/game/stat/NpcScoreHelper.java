/*
 * Applies fixed score changes to an Npc for game events and reports each one. Every method calls
 * scoreChange, prints the message and enqueues it on GameShowMsgQueue. Rewards are positive
 * constants and penalties negative ones, so the constant is always passed as is.
 */
package com.em.programming.game.stat;

import com.em.programming.game.model.vo.Npc;

public final class NpcScoreHelper {

    private static final int PICK_MAGIC_BOX=30;
    private static final int BOMB_OBSTACLE=10;

    private static final int KILL_OTHERS=50;
    private static final int KILLED_BY_OTHERS =-50;

    private static final int KILLED_BY_SELF=-100;

    private static final int PUNISH_LONG_STAY=-100;
    private static final int PUNISH_LONG_NO_BOOM=-30;


    public static void pickMagicBox(Npc npc){
        npc.scoreChange(PICK_MAGIC_BOX);
        String msg = npc.getNpcUserInfo() + "获取道具，加 " + PICK_MAGIC_BOX + "分";
        System.out.println(msg);
        GameShowMsgQueue.put(msg);
    }

    public static void bombObstacle(Npc npc){
        npc.scoreChange(BOMB_OBSTACLE);
        String msg = npc.getNpcUserInfo() + "炸毁障碍物，加 " + BOMB_OBSTACLE + "分";
        System.out.println(msg);
        GameShowMsgQueue.put(msg);
    }

    /**
     * Killer and victim are compared by equality of their NpcUserInfo, not of the Npc objects.
     */
    public static void npcKills(Npc killer,Npc victim){
        //检测炸的是不是自己
        if(!killer.getNpcUserInfo().equals(victim.getNpcUserInfo())) {
            // Example: hitting another player gives the killer +50 and the victim -50; only the
            // killer's message becomes the latest message, while the victim's goes only to the
            // log.
            killer.scoreChange(KILL_OTHERS);
            String msg = killer.getNpcUserInfo() + "炸到了" + victim.getNpcUserInfo() + ",加" + KILL_OTHERS + "分";
            System.out.println(msg);
            GameShowMsgQueue.put(msg);
            victim.scoreChange(KILLED_BY_OTHERS);
            msg = victim.getNpcUserInfo() + "被" + killer.getNpcUserInfo() + "炸到," + "扣" + KILLED_BY_OTHERS + "分";
            System.out.println(msg);
            GameShowMsgQueue.put(msg,false);
        }else {
            // A self-hit applies only the -100 penalty with no kill bonus, so the net change is
            // -100.
            killer.scoreChange(KILLED_BY_SELF);
            String msg = killer.getNpcUserInfo() + "炸到了自己,扣" + KILLED_BY_SELF + "分!";
            System.out.println(msg);
            GameShowMsgQueue.put(msg);
        }
    }

    /**
     * The 5 and 10 steps appear only in the message text; step counting happens in the callers,
     * not here.
     */
    public static void punishLongStay(Npc npc){
        npc.scoreChange(PUNISH_LONG_STAY);
        String msg = npc.getNpcUserInfo() + "连续5步未移动，扣 " + PUNISH_LONG_STAY + "分";
        System.out.println(msg);
        GameShowMsgQueue.put(msg);
    }

    public static void punishLongNoBoom(Npc npc){
        npc.scoreChange(PUNISH_LONG_NO_BOOM);
        String msg = npc.getNpcUserInfo() + "连续10步未投掷炸弹，扣 " + PUNISH_LONG_NO_BOOM + "分";
        System.out.println(msg);
        GameShowMsgQueue.put(msg);
    }
}
