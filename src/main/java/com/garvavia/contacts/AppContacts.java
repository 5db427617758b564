/*
 * Holds app-wide settings as public static fields, and none of them are final. Any code may
 * reassign one, and the new value is then what every later reader in the process sees.
 */
package com.garvavia.contacts;

public class AppContacts {

	public static int recommend_one=300;
	public static int recommend_two=400;
	public static int recommend_three=500;
	public static int recommend_four=600;
	public static int recommend_five=700;
	public static int recommend_six=800;
	public static int recommend_seven=900;
	public static String loginUser = "JWZT_Configuration";
	
	public static int FIVEATTR = 114;//首页附加属性
	
	public static String PATHFORLOAD="http://phone.mediaapp.example/nodeXml/11561.xml";//服务器
	
}
