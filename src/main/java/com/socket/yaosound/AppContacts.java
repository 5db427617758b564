/*
 * Holds public static, reassignable String values that name payload types. SocketThread compares
 * its type argument with equals against three of them (.txt, .mp4, .jpg) to choose how a file is
 * sent.
 */
package com.socket.yaosound;

public class AppContacts {

	public static String swing_one_type = ".jpg";// bitmap

	public static String swing_two_type = ".mp4";// mediaplayer

	public static String swing_three_type = ".txt";// text

	public static String swing_four_type = ".png";// 图片

	public static String swing_five_type = ".gif";// gif图片

	/**
	 * The fields set to an empty string or left null are not read by any dispatch in SocketThread.
	 */
	public static String swing_six_type = "";

	public static String swing_seven_type = "";

	public static String swing_eight_type = "";

	public static String swing_b_type;

	public static String swing_nine_type = "";

	public static String swing_x_type = "";

	public static String swing_t_type;

	public static String swing_g_type;

	public static String swing_s_type;

	public static String swing_ten_type = "";

	public static String swing_elever_type = "";

	public static String swing_o_type;

	public static String swing_p_type;

	public static String swing_ii_type;

	public static String swing_ss_type;

	public static String swing_st_type;

	public static String swing_yy_type;
	public static String swing_server_type = "";
	public static String swing_lo_type;

}
