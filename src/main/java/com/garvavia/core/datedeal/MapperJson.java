/*
 * Parses JSON reply text into bean lists for the home page, comments and topics. Each method
 * starts from an empty list and adds one bean per array element. On a JSONException it prints the
 * trace and returns what it filled before the failure, so a bad field midway yields a partial
 * list. AccessFactory calls the first two methods with the server's reply.
 */
package com.garvavia.core.datedeal;

import android.util.Log;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.ImagesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapperJson {
	
	/**
	 * 首页数据加载
	 * @param str
	 * @return
	 */
	public static List<ImagesBean> mappersubjectlistJson(String str){
		List<ImagesBean> list = new ArrayList<ImagesBean>();
		try {
			// The reply must be a top-level JSON array; an object or plain text raises
			// JSONException, and the empty list comes back.
			JSONArray array=new JSONArray(str);
			for(int i=0;i<array.length();i++){
				// A non-object element fails the cast with ClassCastException, which the catch
				// does not take, so it reaches the caller.
				JSONObject jsonOb = (JSONObject)array.opt(i);
				ImagesBean bean = new ImagesBean();
				
				bean.setImgPath(jsonOb.getString("newsPic"));
				bean.setTitle(jsonOb.getString("name"));
				JSONArray pics = jsonOb.getJSONArray("atlasList");
				// Each atlasList entry becomes a child ImagesBean that holds only its picPath and
				// is appended to the parent's own list.
				for(int j=0;j<pics.length();j++){
					JSONObject pic = pics.getJSONObject(j);
					ImagesBean bean_detail = new ImagesBean();
					bean_detail.setImgPath(pic.getString("picPath"));
					bean.getList().add(bean_detail);
				}
				
				list.add(bean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 评论内容数据解析
	 * @param str
	 * @return
	 */
	public static List<CommentsBean> mappeCommentlistJson(String str){
		List<CommentsBean> list = new ArrayList<CommentsBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(str);
			Log.d("CommentsBean",jsonObject.toString());
			// When this test matches, the method returns null instead of a list, so callers must
			// check for null before using the result.
			if("NOUPDATE".equalsIgnoreCase(jsonObject.getJSONArray("message")
					.toString())){
				list = null;
			}else{
			
			// Each comments entry needs all eight keys; a missing key ends parsing and returns the
			// beans read so far.
			JSONArray arrays=jsonObject.getJSONArray("comments");
			Log.d("CommentsBean","arrays===="+arrays.toString());
			for(int i=0;i<arrays.length();i++){
				CommentsBean bean = new CommentsBean();
				JSONObject jsonOb = (JSONObject)arrays.opt(i);
				bean.setComment_id(jsonOb.getString("comment_id"));
				bean.setNewsId(jsonOb.getString("newsId"));
				bean.setComment_auth(jsonOb.getString("comment_auth"));
				bean.setComment_contents(jsonOb.getString("comment_contents"));
				bean.setNewsTitle(jsonOb.getString("newsTitle"));
				bean.setCommentTime(jsonOb.getString("commentTime"));
				bean.setIP(jsonOb.getString("IP"));
				bean.setComment_praise_count(jsonOb.getString("comment_praise_count"));
				list.add(bean);
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 专题数据解析
	 * @param str
	 * @return
	 */
	public static List<DemendAllBean> mapperDemendlistJson(String str){
		List<DemendAllBean> listdemend = new ArrayList<DemendAllBean>();
		
		try {
			JSONArray array=new JSONArray(str);
			for(int i=0;i<array.length();i++){
				List<String> lists=new ArrayList<String>();
				JSONObject jsonOb = (JSONObject)array.opt(i);
				DemendAllBean bean = new DemendAllBean();
				bean.setId(jsonOb.getString("id"));
				bean.setRecordNum(jsonOb.getString("recordNum"));
				bean.setRootId(jsonOb.getString("rootId"));
				bean.setParentId(jsonOb.getString("parentId"));
				bean.setName(jsonOb.getString("name"));
				
				JSONArray jsonA = jsonOb.getJSONArray("nodePics");//图片路径
				
				for(int k=0;k<jsonA.length();k++){
					// toString keeps non-string entries as text: for example, 12 becomes "12" and
					// a JSON null becomes "null".
					String paths=jsonA.get(k).toString();
					lists.add(paths);
				}
				bean.setNodepics(lists);
				
			    listdemend.add(bean);
			}
			return listdemend;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdemend;
	}
	
}
