/*
 * Resolves paths against a config folder under the working directory, returning either a File or
 * an opened input stream.
 */
package com.em.programming.game.model.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ConfigReadHelper {

	/**
	 * 读取文件信息
	 */
	public static InputStream generateInputStream(String relativePath) throws FileNotFoundException {
		// The caller must close the returned stream; a missing file raises FileNotFoundException.
		File file = new File("./config/" + relativePath);
		return new FileInputStream(file);
	}
	
	
    public static File generateFileInfo( String relativePath) {
        return new File("./config/"+relativePath);
    }
     
}
