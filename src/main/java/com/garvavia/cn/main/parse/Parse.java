/*
 * Turns JSON text from a local file or from a server reply into lists of ChannelItem, MainJsonBean
 * and AdBean, or a single CodeBean. Most parsers catch exceptions and return whatever was built
 * before the failure. The static file field is shared state: getNewsProgram sets it, and
 * getNewsHeaderBean checks that the same file exists before parsing. getNewsHeaderBean therefore
 * depends on getNewsProgram having run first.
 */
package com.garvavia.cn.main.parse;

import com.garvavia.cn.bean.ChannelItem;
import com.garvavia.cn.bean.CodeBean;
import com.garvavia.core.datedeal.bean.AdBean;
import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {
	/**
	 * Assigned only in getNewsProgram and read by getNewsHeaderBean.
	 */
	private static File file;

	/**
	 * 展示新闻的频道信息
	 * 
	 * @return
	 */
	public static List<ChannelItem> getNewsProgram(String path) {

		// Replaces the shared file that getNewsHeaderBean later checks.
		file = new File(path);
		// Stays null when the file is missing, so callers must handle a null return as well as an
		// empty list.
		List<ChannelItem> list = null;
		if (file.exists()) {
			list = new ArrayList<ChannelItem>();
			try {
				FileInputStream inputStream = new FileInputStream(path);
				// The whole file is read into memory and then decoded with the platform default
				// charset.
				byte[] date = HttpUntils.readStream(inputStream);

				JSONArray array = new JSONArray(new String(date));
				for (int i = 0; i < array.length(); i++) {
					ChannelItem bean = new ChannelItem();
					JSONObject object = (JSONObject) array.opt(i);
					// getInt and getString throw when a key is missing. The catch below then stops
					// the loop and keeps the items already added.
					int id = object.getInt("id");
					String name = object.getString("name");
					String recordNum = object.getString("recordNum");
					String parentId = object.getString("parentId");
					String rootId = object.getString("rootId");
					String nodePics = object.getString("nodePics");
					String attr = object.getString("attr");

					bean.setId(id);
					bean.setName(name);
					bean.setAttr(attr);
					bean.setNodePics(nodePics);
					bean.setParentId(parentId);
					bean.setRecordNum(recordNum);
					bean.setRootId(rootId);
					// Every parsed channel starts out selected.
					bean.setSelected(1);
					// orderId is one-based and follows array order, so the third object gets 3.
					bean.setOrderId(i + 1);

					list.add(bean);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return list;
	}

	/**
	 * Parses like getNewsProgram but takes JSON text directly and returns an empty list instead of
	 * null when parsing fails at the start.
	 */
	public static List<ChannelItem> getNewsProgram_1(String result) {

		List<ChannelItem> list = new ArrayList<ChannelItem>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				ChannelItem bean = new ChannelItem();
				JSONObject object = (JSONObject) array.opt(i);
				int id = object.getInt("id");
				String name = object.getString("name");
				String recordNum = object.getString("recordNum");
				String parentId = object.getString("parentId");
				String rootId = object.getString("rootId");
				String nodePics = object.getString("nodePics");
				String attr = object.getString("attr");

				bean.setId(id);
				bean.setName(name);
				bean.setAttr(attr);
				bean.setNodePics(nodePics);
				bean.setParentId(parentId);
				bean.setRecordNum(recordNum);
				bean.setRootId(rootId);
				bean.setSelected(1);
				bean.setOrderId(i + 1);

				list.add(bean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 接收兑换码的信息，进行解析
	 * 
	 * @return
	 */
	public static CodeBean getCodeInfo(String result) {
		CodeBean bean = new CodeBean();
		try {
			JSONObject json = new JSONObject(result);
			// site_id must be numeric; the other five fields are read as strings and are all
			// required.
			int site_id = json.getInt("site_id");
			String status = json.getString("status");
			String user_uuid = json.getString("user_uuid");
			String spread_count = json.getString("spread_count");
			String install_count = json.getString("install_count");
			String user_name = json.getString("user_name");

			bean.setSite_id(site_id);
			bean.setStatus(status);
			bean.setUser_uuid(user_uuid);
			bean.setSpread_count(spread_count);
			bean.setInstall_count(install_count);
			bean.setUser_name(user_name);

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * 获取新闻栏目头部的展示信息
	 * 
	 * @return
	 */
	public static List<MainJsonBean> getNewsHeaderBean(String result) {
		List<MainJsonBean> mainlist = null;
		// Uses the file field set by getNewsProgram, not anything derived from result.
		if (file.exists()) {
			mainlist = new ArrayList<MainJsonBean>();
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					MainJsonBean bean = new MainJsonBean();
					JSONObject objects = (JSONObject) jsonArray.opt(i);
					String newpic = objects.optString("newsPic");
					String newsAbstract = objects.optString("newsAbstract");
					int clickCount = objects.optInt("clickCount");
					String preTitle = objects.optString("preTitle");
					String engname = objects.optString("engname");
					String newsOwner = objects.optString("newsOwner");
					String newsSource = objects.optString("newsSource");
					String nodeid = objects.optString("nodeid");
					String id = objects.optString("id");
					String pubtime = objects.optString("pubtime");
					String newsArgs5 = objects.optString("newsArgs5");
					String subTitle = objects.optString("subTitle");
					String newsArgs4 = objects.optString("newsArgs4");
					String newsArgs1 = objects.optString("newsArgs1");
					String newsArgs0 = objects.optString("newsArgs0");
					int commnetNum = objects.optInt("commnetNum");
					String newsArgs3 = objects.optString("newsArgs3");
					String name = objects.optString("name");
					String newsArgs2 = objects.optString("newsArgs2");
					String newsurl = objects.optString("newsurl");
					String newsAttr = objects.optString("newsAttr");
					List<AtLastListBean> listat = new ArrayList<AtLastListBean>();
					// atlasList is optional. The bean's picture list is set only when that array
					// is non-empty and is left untouched otherwise.
					JSONArray array = objects.optJSONArray("atlasList");
					if (array != null && array.length() > 0) {
						for (int k = 0; k < array.length(); k++) {
							AtLastListBean atLastListBean = new AtLastListBean();
							JSONObject jsonObject = (JSONObject) array.opt(k);
							String atlastid = jsonObject.optString("id");
							String picPath = jsonObject.optString("picPath");
							String desc = jsonObject.optString("desc");
							String newsID = jsonObject.optString("newsID");
							atLastListBean.setId(atlastid);
							atLastListBean.setDesc(desc);
							atLastListBean.setNewsID(newsID);
							atLastListBean.setPicPath(picPath);
							listat.add(atLastListBean);
						}
						bean.setAtbeanlist(listat);
					}

					bean.setClickCount(clickCount);
					bean.setCommnetNum(commnetNum);
					bean.setEngname(engname);
					bean.setId(id);
					bean.setName(name);
					bean.setNewsAbstract(newsAbstract);
					bean.setNewsArgs0(newsArgs0);
					bean.setNewsArgs1(newsArgs1);
					bean.setNewsArgs2(newsArgs2);
					bean.setNewsArgs3(newsArgs3);
					bean.setNewsArgs4(newsArgs4);
					bean.setNewsArgs5(newsArgs5);
					bean.setNewsAttr(newsAttr);
					bean.setNewsOwner(newsOwner);
					bean.setNewsPic(newpic);
					bean.setNewsSource(newsSource);
					bean.setNewsurl(newsurl);
					bean.setNodeid(nodeid);
					bean.setPreTitle(preTitle);
					bean.setPubtime(pubtime);
					bean.setSubTitle(subTitle);

					mainlist.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mainlist;
	}

	/**
	 * 对广告的接口
	 * 
	 * @param result
	 * @return
	 */
	public static List<AdBean> getAdvert(String result) {
		List<AdBean> adlist = new ArrayList<AdBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			// A reply whose first element is not an array throws here, and the empty list is
			// returned.
			JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
			for (int i = 0; i < jsonArray2.length(); i++) {
				AdBean adBean = new AdBean();
				JSONObject jsona = (JSONObject) jsonArray2.opt(i);
				String id = jsona.optString("id");
				String name = jsona.optString("name");
				String pubStatus = jsona.optString("pubStatus");
				String startTime = jsona.optString("startTime");
				String endTime = jsona.optString("endTime");
				String adType = jsona.optString("adType");
				// Image links are nested two levels deep, in adUrls and then adPicUrl, while the
				// click link adurl sits at the adUrls level.
				JSONObject jsonb = jsona.optJSONObject("adUrls");
				JSONObject adPicUrl = jsonb.optJSONObject("adPicUrl");
				String adurl = jsonb.optString("adurl");
				String largeUrl = adPicUrl.optString("largePicurl");
				String smallUrl = adPicUrl.optString("smallPicurl");
				String middleUrl = adPicUrl.optString("middlePicurl");
				// Each link is wrapped in its own one-element list, which is the shape the AdBean
				// setters take.
				List<String> Llist = new ArrayList<String>();
				List<String> Slist = new ArrayList<String>();
				List<String> Mlist = new ArrayList<String>();
				List<String> Adlist = new ArrayList<String>();
				Llist.add(largeUrl);
				Slist.add(smallUrl);
				Mlist.add(middleUrl);
				Adlist.add(adurl);
				adBean.setId(id);
				adBean.setName(name);
				adBean.setPubStatus(pubStatus);
				adBean.setStartTime(startTime);
				adBean.setEndTime(endTime);
				adBean.setAdType(adType);
				adBean.setAdurl(Adlist);
				adBean.setLargePicurl(Llist);
				adBean.setSmallPicurl(Slist);
				adBean.setMiddlePicurl(Mlist);

				adlist.add(adBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adlist;
	}
}
