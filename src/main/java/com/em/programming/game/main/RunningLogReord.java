/*
 * Redirects System.out and System.err into a new log file named with the current millisecond time
 * under the config logs folder, creating parent directories when needed.
 */
package com.em.programming.game.main;

import cn.hutool.core.io.FileUtil;

import com.em.programming.game.model.loader.ConfigReadHelper;

import java.io.File;
import java.io.PrintStream;

public class RunningLogReord {
	
	/**
	 * 将控制台信息输出到文件
	 */
	public static void writeToFile(){
		PrintStream out = null;
		File resultFile;
		try {
			resultFile = ConfigReadHelper.generateFileInfo( "/logs/RunningLog_" + System.currentTimeMillis() +".log");
			if(!resultFile.exists()){
				FileUtil.mkParentDirs(resultFile);
			}
			out = new PrintStream(resultFile);
		    System.setOut(out);
		    System.setErr(out);
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
