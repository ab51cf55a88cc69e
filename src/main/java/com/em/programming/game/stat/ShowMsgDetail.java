/*
 * Carries one log message and whether it should also become the latest message, and formats it as
 * a timestamped log entry.
 */
package com.em.programming.game.stat;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

@Data
@NoArgsConstructor
public class ShowMsgDetail {

    private String msgContent;

    private boolean needShowInLatest;

    public ShowMsgDetail(String msgContent, boolean needShowInLatest) {
        this.msgContent = msgContent;
        this.needShowInLatest = needShowInLatest;
    }

    /**
     * Produces three lines: time, content and a dashed separator. The time is read when this is
     * called, which for queued messages is when the log thread consumes them, not when they were
     * queued.
     */
    public String buildFullMsg(){
        StringBuilder builder = new StringBuilder();
        builder.append(getCurrentTime()).append(System.lineSeparator());
        builder.append(msgContent).append(System.lineSeparator());
        builder.append("--------------------").append(System.lineSeparator());
        return builder.toString();

    }

    public String getCurrentTime(){
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        LocalTime localTime = LocalTime.now();
        return localTime.format(dateTimeFormatter);
    }



}
