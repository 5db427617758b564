/*
 * Holds the server addresses used for channel lists, redemption codes, sharing, headlines and
 * feedback as public static strings.
 */
package com.garvavia.cn.main.parse;

/**
 * The fields are not final, so any code can replace an address at run time.
 */
public class NewConfigs {
	
	
	
	//基本路径
	public static  String NewBaseUrl="http://app.tvstation.example";
	//查询分享时候出现的域名
	public static  String ShareNewBaseUrl="http://www.tvstation.example";
	//下载频道管理的连接钻进去
	public static String NewsProgrems ="http://203.0.113.10/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeId=3426&nodeAttr=2";
    //第一次提交兑换码时的URL
    public static String CodeCheck ="http://app.tvstation.example/cms/servlet/SpreadUserManagerServlet?func=checkSpreadCode&spreadCode=%s";
    //分享的内容
    public static String ShareUrl ="http://app.tvstation.example/cms/jwzt/spreadUser/statistic_spread_count.jsp?user_uuid=%s&site_id=%s";
  //第二次提交兑换码时的URL
    public static String FriendCode="http://app.tvstation.example/cms/servlet/SpreadUserManagerServlet?func=mobileCheckSpreadCode&spreadCode=%s&macAddr=%s";
    //添加新闻标题的头标
    public static String NewsHeader ="http://203.0.113.10/mobile_app/service/sitenodeNewsservice?functionName=getChildNodeInfoByNode&nodeAttr=7200&nodeId=%s";
    //提交建议的URL
    public static String NewCommitSuggest = "http://app.tvstation.example/soms4/web/PHPUserinfo/feedback_interface.jsp?";
}
