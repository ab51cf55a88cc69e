/*
 * Builds the match window from a panel and a menu. The panel is sized from the loaded map and
 * paints the map squares, then the elements held by ElementManager. A Swing timer repaints it
 * every 20 ms. The menu sets up the match, checks player connections on a background thread and
 * starts the match. Painting reads a copy of the map and the shared element lists, so it can run
 * while the game thread changes them. The map must be loaded before construction, or the panel
 * gets zero width and height.
 */
package com.em.programming.game.frame;

import com.em.programming.game.consts.SquareType;
import com.em.programming.game.datastore.AllGameUsers;
import com.em.programming.game.datastore.ConfigData;
import com.em.programming.game.datastore.SystemGlobalSettings;
import com.em.programming.game.main.GameController;
import com.em.programming.game.model.manager.ElementManager;
import com.em.programming.game.model.manager.GameMap;
import com.em.programming.game.model.vo.BubbleExplode;
import com.em.programming.game.model.vo.Npc;
import com.em.programming.game.model.vo.SuperElement;
import com.em.programming.game.stat.GamerStatusDetech;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * 比赛场地窗口：画出地图和地图上的元素，菜单里设置比赛、检测连接、开始比赛
 */
public class GameFrame extends JFrame {

	private static final int SIZE = SystemGlobalSettings.PIXEL_ELEMENT;

	public GameFrame() {
		super("炸弹人编程比赛");
		JPanel gamePanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintGame(g);
			}
		};
		// Columns set the width and rows the height; a map of 13 rows and 15 columns gives 15*SIZE
		// by 13*SIZE pixels. pack() below sizes the frame from this.
		gamePanel.setPreferredSize(new Dimension(GameMap.getMapCols() * SIZE, GameMap.getMapRows() * SIZE));
		setContentPane(gamePanel);
		setJMenuBar(buildMenuBar());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		pack();
		// Only a repaint is requested here; the model changes elsewhere, so each tick shows
		// whatever state exists at that moment.
		new Timer(20, e -> gamePanel.repaint()).start();
	}

	private JMenuBar buildMenuBar() {
		JMenu menu = new JMenu("比赛");
		addMenuItem(menu, "设置比赛", e -> setGame());
		// Detection runs on a new thread so the event thread, and with it painting and the menu,
		// is not held while it works.
		addMenuItem(menu, "检测连接", e -> new Thread(() ->
				GamerStatusDetech.detectUnavailableGamers(ConfigData.getInstance().getGamers())).start());
		addMenuItem(menu, "开始比赛", e -> {
			String refused = GameController.startGame();
			// A non-null result is shown to the user as the reason the match did not start; null
			// shows nothing.
			if (refused != null) {
				JOptionPane.showMessageDialog(this, refused);
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		return menuBar;
	}

	private void addMenuItem(JMenu menu, String name, ActionListener listener) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(listener);
		menu.add(item);
	}

	/**
	 * 显示所有选手，填写比赛名称和参赛选手
	 */
	private void setGame() {
		ConfigData configData = ConfigData.getInstance();
		JTextField gameInfoField = new JTextField(configData.getGameInfo());
		JTextField playersField = new JTextField(configData.queryAllPlayers());
		JTextArea allGameUsers = new JTextArea(AllGameUsers.getAllGameUsers(), 8, 30);
		allGameUsers.setEditable(false);
		Object[] message = {"所有选手（编号|名称）：", new JScrollPane(allGameUsers),
				"比赛名称：", gameInfoField, "参赛选手编号，逗号分隔：", playersField};
		// Cancel or closing the dialog leaves the stored settings unchanged.
		if (JOptionPane.showConfirmDialog(this, message, "设置比赛", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		configData.setGameInfo(gameInfoField.getText());
		configData.savePlayers(playersField.getText());
		System.out.println("比赛设置：" + configData.getGameInfo() + "，选手：" + configData.queryAllPlayers());
	}

	private void paintGame(Graphics g) {
		List<List<String>> mapList = GameMap.getMapList();
		for (int i = 0; i < mapList.size(); i++) {
			for (int j = 0; j < mapList.get(i).size(); j++) {
				// The first character of each code picks the colour: obstacles dark grey, fragile
				// blocks brown. Every other kind is painted as floor green, including bubbles,
				// spawn points and unknown characters that map to null.
				SquareType type = SquareType.valueOf(mapList.get(i).get(j).charAt(0));
				g.setColor(type == SquareType.OBSTACLE ? Color.DARK_GRAY
						: type == SquareType.FRAGILITY ? new Color(0xC68642) : new Color(0x9CCC65));
				// Column j gives x and row i gives y, the same layout SuperElement uses for
				// element pixels.
				g.fillRect(j * SIZE, i * SIZE, SIZE, SIZE);
				g.setColor(Color.GRAY);
				g.drawRect(j * SIZE, i * SIZE, SIZE, SIZE);
			}
		}
		// Elements are drawn after the squares in this order, so fire covers bubbles and magic
		// boxes, and npcs are drawn over everything.
		ElementManager manager = ElementManager.getManager();
		g.setColor(Color.MAGENTA);
		for (SuperElement magicBox : manager.getElementList("magicBox")) {
			g.fillRoundRect(magicBox.getX() + 16, magicBox.getY() + 16, 32, 32, 12, 12);
		}
		g.setColor(Color.BLACK);
		for (SuperElement bubble : manager.getElementList("bubble")) {
			g.fillOval(bubble.getX() + 8, bubble.getY() + 8, 48, 48);
		}
		g.setColor(Color.ORANGE);
		for (SuperElement element : manager.getElementList("explode")) {
			BubbleExplode explode = (BubbleExplode) element;
			// Fire is drawn as two bars through the bubble square. The horizontal bar starts left
			// squares before it and is (left+right+1)*SIZE wide, so left 1 and right 2 span 4
			// squares. The vertical bar is built the same way from up and down.
			g.fillRect(explode.getX() - explode.getLeft() * SIZE, explode.getY() + 16, (explode.getLeft() + explode.getRight() + 1) * SIZE, 32);
			g.fillRect(explode.getX() + 16, explode.getY() - explode.getUp() * SIZE, 32, (explode.getUp() + explode.getDown() + 1) * SIZE);
		}
		g.setFont(new Font("微软雅黑", Font.BOLD, 12));
		for (Npc npc : manager.getNpcs()) {
			// Eliminated npcs stay in the list but are no longer drawn.
			if (npc.isAlive()) {
				g.setColor(npc.getNpcUserInfo().getShowColor());
				g.fillOval(npc.getX() + 12, npc.getY() + 16, 40, 40);
				g.setColor(Color.BLACK);
				g.drawString(npc.getNpcUserInfo().getNpcName(), npc.getX() + 2, npc.getY() + 12);
				g.setColor(Color.WHITE);
				g.drawString(String.valueOf(npc.getScore()), npc.getX() + 22, npc.getY() + 40);
			}
		}
	}
}
