/*
 * Opens a 560-pixel-wide info window, as tall as the match window, against that window's right
 * edge. Its ShowMsgJPanel gets this frame and runs on its own thread. setFrameLocation moves the
 * window only when the target point differs from the current one.
 */
package com.em.programming.game.frame;

import java.awt.Point;

import javax.swing.JFrame;

/**
 * 信息窗口：紧贴在比赛场地窗口右边，显示比赛名称、剩余时间、消息和日志
 */
public class GameSideFrame extends JFrame {

	private final JFrame gameFrame;

	public GameSideFrame(JFrame gameFrame) {
		super("比赛信息");
		this.gameFrame = gameFrame;
		setSize(560, gameFrame.getHeight());
		ShowMsgJPanel showMsgJPanel = new ShowMsgJPanel(getSize(), this);
		setContentPane(showMsgJPanel);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setFrameLocation();
		setVisible(true);
		new Thread(showMsgJPanel).start();
	}

	/**
	 * 跟着比赛场地窗口，保持在它右边
	 */
	public void setFrameLocation() {
		Point location = new Point(gameFrame.getX() + gameFrame.getWidth(), gameFrame.getY());
		if (!location.equals(getLocation())) {
			setLocation(location);
		}
	}
}
