/*
 * Parses a JSON text whose top-level object holds a "play_advert" array into a list of JsonBenan,
 * each carrying its play_control, play_where and totle_type strings plus a child list built from
 * its own "play_type" array. Any missing key or mistyped value raises JSONException, which is
 * caught and printed, and the whole result becomes null instead of a partial list.
 */
package com.garvavia.core.datedeal.untils;

import com.garvavia.core.datedeal.bean.JsonBenan;
import com.garvavia.core.datedeal.bean.JsonChildbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUntils {
	/**
	 * 解析 play_advert 数组, 解析失败时返回 null
	 * @param contents JSON 文本
	 */
	 public static List<JsonBenan> getJosnBean(String contents) {
			List<JsonBenan> list_one=null;
			  try {  
				JSONObject jsonObject=new JSONObject(contents);
				JSONArray jsonarray=jsonObject.getJSONArray("play_advert");
				// The list is created only after "play_advert" is found, so a text without that
				// array never yields an empty list, only null.
				list_one=new ArrayList<JsonBenan>();
				for (int i = 0; i < jsonarray.length(); i++) {
					List<JsonChildbean> list_child=new ArrayList<JsonChildbean>();
					JsonBenan benan=new JsonBenan();
					// Each element is cast to JSONObject; its four child keys below must all be
					// present or the whole parse fails.
					JSONObject json_two=(JSONObject) jsonarray.opt(i);
					String play_control=json_two.getString("play_control");
					String play_where=json_two.getString("play_where");
					String totle_type=json_two.getString("totle_type");
					JSONArray array=json_two.getJSONArray("play_type");
					benan.setPlay_control(play_control);
					benan.setPlay_where(play_where);
					benan.setTotle_type(totle_type);
					for (int f = 0; f < array.length(); f++) {
						JsonChildbean childbean=new JsonChildbean();
						JSONObject jsons=(JSONObject) array.opt(f);
						String play_type_child=jsons.getString("play_type_child");
						String play_path=jsons.getString("play_path");
						String play_title=jsons.getString("play_title");
						String play_timelong=jsons.getString("play_timelong");
						childbean.setPlay_path(play_path);
						childbean.setPlay_timelong(play_timelong);
						childbean.setPlay_title(play_title);
						childbean.setPlay_type_child(play_type_child);
						list_child.add(childbean);
					}
					benan.setChildlist(list_child);
					list_one.add(benan);
				}
				return list_one;
			  } catch (JSONException e) {  
			   e.printStackTrace();  
			   // Items already added are dropped here, so callers see either every item or null.
			   list_one=null;
			  }
			  return list_one;
	}
}
