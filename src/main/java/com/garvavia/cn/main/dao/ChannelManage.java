/*
 * Keeps two channel lists in the one channel table, told apart by the selected column: 1 for the
 * user's list, 0 for the rest. Saving writes each item's list position into orderId, and reads
 * sort by it, so the saved order comes back. Saving only inserts, so unless deleteAllChannel runs
 * first, rows from an earlier save remain and are read back too.
 */
package com.garvavia.cn.main.dao;

import com.garvavia.cn.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新闻频道的保存：用户的频道和其余频道，各按保存时的顺序读回
 */
public class ChannelManage {
	private static ChannelManage channelManage;
	private ChannelDao channelDao;

	private ChannelManage(DBHelper dbHelper) {
		channelDao = new ChannelDao(dbHelper);
	}

	/**
	 * The helper from the first call is kept; helpers passed in later calls are ignored.
	 */
	public static synchronized ChannelManage getManage(DBHelper dbHelper) {
		if (channelManage == null) {
			channelManage = new ChannelManage(dbHelper);
		}
		return channelManage;
	}

	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	public List<ChannelItem> getUserChannel() {
		return getChannel(1);
	}

	public List<ChannelItem> getOtherChannel() {
		return getChannel(0);
	}

	public void saveUserChannel(List<ChannelItem> userList) {
		saveChannel(userList, 1);
	}

	public void saveOtherChannel(List<ChannelItem> otherList) {
		saveChannel(otherList, 0);
	}

	private List<ChannelItem> getChannel(int selected) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		for (Map<String, String> map : channelDao.listCache(DBHelper.SELECTED + "=?",
				new String[] { String.valueOf(selected) })) {
			ChannelItem item = new ChannelItem();
			// Values come back as strings; Integer.valueOf throws if a column is null or not a
			// number.
			item.setId(Integer.valueOf(map.get(DBHelper.ID)));
			item.setName(map.get(DBHelper.NAME));
			item.setOrderId(Integer.valueOf(map.get(DBHelper.ORDERID)));
			item.setSelected(selected);
			list.add(item);
		}
		return list;
	}

	private void saveChannel(List<ChannelItem> list, int selected) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			ChannelItem item = list.get(i);
			// The list index becomes orderId, so the third item is saved with orderId 2. The
			// passed items are changed in place.
			item.setOrderId(i);
			item.setSelected(selected);
			channelDao.addCache(item);
		}
	}
}
