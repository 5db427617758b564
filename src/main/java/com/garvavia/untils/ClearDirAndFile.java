/*
 * Empties a directory tree depth-first and keeps the top directory.
 */
package com.garvavia.untils;

import java.io.File;

/**
 * 清空目录
 */
public class ClearDirAndFile {

	/** 删除目录下的所有文件和子目录，目录本身保留 */
	public static void deleteAllFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children go first because File.delete fails on a non-empty directory.
				deleteAllFiles(f);
			}
			f.delete();
		}
	}
}
