/*
 * Draws the current game's status onto the panel and mirrors recent detail logs into a read-only
 * scrolling text area. All shown text comes from the ShowDataManager singleton. The status lines
 * are the game name, the remaining time, highlighted user info, a highlighted message and the
 * latest message. run loops forever: it repositions the side frame, writes the formatted remaining
 * time back into ShowDataManager, sleeps about 20 ms and requests a repaint. Each paint therefore
 * picks up fresh values. The layout is null, so the scroll pane's absolute bounds decide where the
 * log area sits.
 */
package com.em.programming.game.frame;

import com.em.programming.game.main.GameController;
import com.em.programming.game.stat.ShowDataManager;
import com.em.programming.game.thread.GameThread;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.lang3.StringUtils;

/**
 * 玩家信息
 */
public class ShowMsgJPanel extends JPanel implements Runnable{
	
 	private int w,h;
	private GameSideFrame gameSideFrame;
	private JScrollPane scrollPane;
	private JTextArea allPlayersListTextarea;
	
	public ShowMsgJPanel(Dimension parentSize, GameSideFrame gameSideFrame) {
		this.w=parentSize.width;
		this.h=parentSize.height;
		this.gameSideFrame=gameSideFrame;
		init();
	}

	private void init() {
		this.allPlayersListTextarea = new JTextArea();
		allPlayersListTextarea.setEditable(false);
		allPlayersListTextarea.setVisible(true);
		allPlayersListTextarea.setLineWrap(true);
    	allPlayersListTextarea.setFont(new Font("微软雅黑", Font.PLAIN, 16));
    	allPlayersListTextarea.setForeground(new Color(0xB55E02));
    	allPlayersListTextarea.setAutoscrolls(true);

        scrollPane = new JScrollPane(allPlayersListTextarea);
        // The log area sits below the last drawn line (y=260), inset 20 px on each side and 40 px
        // from the bottom; a 400x800 parent gives a 360x460 area starting at y=300.
        scrollPane.setBounds(20, 300, w-40, h-340);
   
        scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());    //可以让滚动条保持在最下面
        add(scrollPane); 
        
		// With a null layout the bounds set on the scroll pane are kept; a layout manager would
		// reposition it.
		this.setLayout(null);
		this.setVisible(true);
		this.setOpaque(true);
	}
	
	 @Override
	 public void paint(Graphics g){
		super.paint(g);
		String currentGameName = ShowDataManager.getInstance().getCurrentGameName();
		if(StringUtils.isNotEmpty(currentGameName)){
			g.setFont(new Font("微软雅黑", Font.BOLD, 40));
			g.setColor(new Color(0x010200));
			g.drawString(currentGameName, 20, 40);   	 
		}
		 
		g.setFont(new Font("微软雅黑", Font.BOLD, 24));
    	g.setColor(new Color(0xFF7C15));
    	String leftTimeMsg = ShowDataManager.getInstance().getCurrentGameLeftTime();
    	if(StringUtils.isNotEmpty(leftTimeMsg)){
    		g.drawString(leftTimeMsg, 20, 80);
    	}

    	String specialShowUserInfo = ShowDataManager.getInstance().getSpecialShowUserInfo();
    	if(StringUtils.isNotEmpty(specialShowUserInfo)){
    		g.setFont(new Font("微软雅黑", Font.BOLD, 48));
        	g.setColor(new Color(0xA60700));
    		g.drawString(specialShowUserInfo, 20, 160);
    	}

    	String specialShowMsg = ShowDataManager.getInstance().getSpecialShowMsg();
    	if(StringUtils.isNotEmpty(specialShowMsg)){
    		g.setFont(new Font("微软雅黑", Font.BOLD, 48));
        	g.setColor(new Color(0xFF3800));
    		g.drawString(specialShowMsg, 40, 220);
    	}
    	
    	String latestMsg = ShowDataManager.getInstance().getLatestMsg();
        if(StringUtils.isNotEmpty(latestMsg)){
            g.setFont(new Font("微软雅黑", Font.BOLD, 20));
            
            Color[] colors = new Color[] {new Color(0x2188FF), new Color(0xFF9710), new Color(0x0E9303)};
            // A new colour is drawn on every repaint, so with the 20 ms loop the latest message
            // switches among the three colours as it is redrawn.
            int nextInt = new Random().nextInt(3);	
            g.setColor(colors[nextInt]);
            g.drawString(latestMsg, 20, 260);
        }
        
     	String recentDetailLogs = ShowDataManager.getInstance().getRecentDetailLogs();
    	// The text is replaced only when the logs differ from what is shown, so unchanged logs are
    	// not reset on every repaint; StringUtils.equals also treats two nulls as equal.
    	if(!StringUtils.equals(recentDetailLogs, this.allPlayersListTextarea.getText())){
            this.allPlayersListTextarea.setText(recentDetailLogs);
    	}
    }

 	 
	@Override
	public void run() {
		// This loop never exits; an interrupt is only printed and the loop keeps running.
		while(true){	
	 		gameSideFrame.setFrameLocation();	
	 		// The time string is stored before repaint so that the next paint reads the updated
	 		// value.
	 		buildLeftTimeMsg();
			
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		
			
			this.repaint();
		}
	}
	
	private void buildLeftTimeMsg(){
		// Until a game is running, the label shows fixed text instead of a countdown.
		if(!GameController.isGameRunning()){
    		ShowDataManager.getInstance().setCurrentGameLeftTime("未开始比赛");
    		return;
    	}
		
		// getAllTime is divided by 1000 as milliseconds: 125000 gives 125 s, minute 2, second 5,
		// and "02:05"; minutes of 100 or more print with three digits.
		int allTime = GameThread.getAllTime() / 1000;
		int minute = allTime /60;
		int second = allTime % 60;
		String m;
		if (minute < 10){
			m = "0"+ minute ;
		}
		else{
			m = Integer.toString(minute);
		}
		String s;
		if (second < 10){
			s = "0" + second;
		}
		else {
			s = Integer.toString(second);
		}
		
		ShowDataManager.getInstance().setCurrentGameLeftTime("剩余时长" + m + ":" + s);
		
	}
}
