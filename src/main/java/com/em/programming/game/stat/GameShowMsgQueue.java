/*
 * Holds two process-wide queues that pass display messages from game code to the background
 * readers in ShowDataManager. One carries ordinary log messages with a flag for the latest-message
 * line; the other carries special messages tied to an NPC. Producers call put or putSpecialShow,
 * and consumers block in take or takeSpecialShow.
 */
package com.em.programming.game.stat;

import com.em.programming.game.model.vo.Npc;

import java.util.concurrent.LinkedBlockingQueue;

public final class GameShowMsgQueue {

    private static final LinkedBlockingQueue<ShowMsgDetail> queues= new LinkedBlockingQueue<>();

    private static final LinkedBlockingQueue<SpecialMsgDetail> specialShow=new LinkedBlockingQueue<>();

    /**
     * Defaults to also showing the message as the latest message.
     */
    public static void put(String msg){
        put(msg,true);
    }

    public static void put(String msg, boolean needShowInLatest){
        try {
            ShowMsgDetail detail = new ShowMsgDetail(msg, needShowInLatest);
            // The queue has no capacity bound, so put does not wait for space; an
            // InterruptedException is rethrown wrapped in a RuntimeException.
            queues.put(detail);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static ShowMsgDetail take(){
        try {
            // Blocks until a message arrives. The latest-message field is set to its text, or
            // cleared to an empty string when the flag is false, so a non-latest message also
            // wipes the previous one.
            ShowMsgDetail detail = queues.take();
            if(detail.isNeedShowInLatest()) {
                ShowDataManager.getInstance().setLatestMsg(detail.getMsgContent());
            }else {
                ShowDataManager.getInstance().setLatestMsg("");
            }
            return detail;
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static void putSpecialShow(Npc npc,String show){
        try {
            specialShow.put(new SpecialMsgDetail(npc,show));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static SpecialMsgDetail takeSpecialShow(){
        try {
            return specialShow.take();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
