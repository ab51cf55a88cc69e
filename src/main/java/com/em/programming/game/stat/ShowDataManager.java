/*
 * Holds the strings a display reads, as one lazily created singleton whose constructor starts two
 * endless background threads. One thread shows each special message for three seconds and then
 * clears it. The other drains the ordinary message queue into a capped log string, while
 * GameShowMsgQueue.take sets latestMsg on the way. The other fields are set through Lombok setters
 * and cleared by resetAll.
 */
package com.em.programming.game.stat;

import com.em.programming.game.datastore.NpcUserInfo;
import com.em.programming.game.model.vo.Npc;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Optional;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class ShowDataManager {

    private static volatile ShowDataManager instance= null;

    private String currentGameName="";

    private String currentGameLeftTime="";

    private String latestMsg="";

    private String specialShowUserInfo="";

    private String specialShowMsg="";

    private String recentDetailLogs="";

    private ShowDataManager(){
        init();
    }

    /**
     * The first call builds the instance and starts its threads, and synchronized keeps that to
     * one instance and one pair of threads. The log thread's take also calls getInstance, which
     * waits for this lock and so receives the finished instance.
     */
    public static synchronized ShowDataManager getInstance() {
        if(instance==null){
            instance= new ShowDataManager();
        }
        return instance;
    }

    private void init(){

        new Thread(() -> {
            while (true){
                try {
                    // Clearing before each blocking take makes a shown message disappear after its
                    // three second sleep when no other special message is waiting.
                    specialShowMsg = "";
                    specialShowUserInfo = "";
                    SpecialMsgDetail specialMsgDetail = GameShowMsgQueue.takeSpecialShow();
                    this.specialShowMsg = specialMsgDetail.getMsgInfo();
                    // A null npc, user info or name gives an empty user line instead of an
                    // exception.
                    this.specialShowUserInfo = Optional.of(specialMsgDetail)
                            .map(SpecialMsgDetail::getNpc)
                            .map(Npc::getNpcUserInfo)
                            .map(NpcUserInfo::getNpcName)
                            .orElse("");
                    Thread.sleep(3000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

        new Thread(() -> {
            while (true){
                try {
                    ShowMsgDetail msgDetail = GameShowMsgQueue.take();
                    //涨过头了就截断
                    if(this.recentDetailLogs.length()>10000){
                        this.recentDetailLogs=this.recentDetailLogs.substring(6000);
                    }
                    this.recentDetailLogs += msgDetail.buildFullMsg();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only clears the fields; the background threads keep running and refill them from the queues.
     */
    public void resetAll(){
        currentGameName="";
        recentDetailLogs="";
        specialShowMsg="";
        specialShowUserInfo="";
        currentGameLeftTime="";
        latestMsg="";
    }
}
