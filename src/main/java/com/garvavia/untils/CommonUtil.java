/*
 * Produces random UUID strings in the standard 36-character form.
 */
package com.garvavia.untils;

import java.util.UUID;

public class CommonUtil {

	/** 任务编号：配置文件名和压缩包名都用它 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
