/*
 * Starts the program by loading users, preparing the player command executor and npc runner, and
 * loading the map before any window exists. That order matters because the match window sizes
 * itself from the map. Both windows are then built on the Swing event thread.
 */
package com.em.programming.game.main;

import com.em.programming.game.control.PlayerCmdExecutor;
import com.em.programming.game.datastore.AllGameUsers;
import com.em.programming.game.frame.GameFrame;
import com.em.programming.game.frame.GameSideFrame;
import com.em.programming.game.model.manager.GameMap;

import javax.swing.SwingUtilities;

/**
 * 程序入口：打开比赛场地窗口和旁边的信息窗口
 */
public class GameStart {

	public static void main(String[] args) {
		RunningLogReord.writeToFile();
		AllGameUsers.loadAllUsers();
		PlayerCmdExecutor.getInstance().initExecutor();
		PlayerCmdExecutor.getInstance().initNpcRunner();
		GameMap.loadMap(GameController.MAP_FILE);
		SwingUtilities.invokeLater(() -> {
			GameFrame gameFrame = new GameFrame();
			gameFrame.setVisible(true);
			new GameSideFrame(gameFrame);
		});
	}
}
