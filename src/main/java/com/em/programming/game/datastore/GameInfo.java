/*
 * Serializable record of one game: its id, start and end times, participants, info text, action
 * logs and winner. Lombok supplies the accessors, a builder and both constructors.
 */
package com.em.programming.game.datastore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GameInfo implements Serializable {
    private String uniqueId;
    private Date startTime;
    private Date endTime;
    private List<NpcUserInfo> allNpcs;
    private String gameInfo;
    private List<ActionLog> actionLogs;
    private NpcUserInfo winner;
}
