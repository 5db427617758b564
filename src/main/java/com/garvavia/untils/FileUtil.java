/*
 * Deletes one regular file; directories and missing paths return false and are left untouched.
 */
package com.garvavia.untils;

import java.io.File;

public class FileUtil {

	/** 删除一个文件，删掉了返回 true */
	public static boolean delFile1(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
