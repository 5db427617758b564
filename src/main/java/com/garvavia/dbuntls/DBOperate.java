/*
 * Saves news items (MainJsonBean) as rows of the collectll and history tables and reads them back.
 * Each insert or delete opens a writable database, binds its values and closes it; each read or
 * existence check opens a readable database and closes cursor, database and helper before
 * returning. The at-list is flattened to text by getlistStr on insert and rebuilt by getList on
 * read, so a round trip only works if AtLastListBean.toString emits items separated by '|' whose
 * fields are comma-separated "key=value" pairs. Nothing here stops the same id being inserted
 * twice unless collectifexits or historyifexits is checked first.
 */
package com.garvavia.dbuntls;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.core.datedeal.bean.AtLastListBean;
import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.ArrayList;
import java.util.List;

public class DBOperate {

	/**
	 * A helper of its own, created by the constructor rather than taken from getInstance; the read
	 * methods close it, and the next getReadableDatabase or getWritableDatabase call reopens the
	 * file.
	 */
	DBHelper dbHelp = null;

	public DBOperate(Context context) {
		this.dbHelp = new DBHelper(context);
	}

	/**
	 * 删除收藏
	 */
	public void deleteCollect(String  id) {
		// Removes every collectll row with this id, as ids are not unique; an id with no match is
		// not an error.
		SQLiteDatabase database = dbHelp.getWritableDatabase();
		String sql = "delete from collectll where id=?";
		Object[] vlaue = { id };
		database.execSQL(sql, vlaue);
		database.close();
	}

	/**
	 * 添加收藏
	 */

	public void addCollect(MainJsonBean fo) {
		SQLiteDatabase database = dbHelp.getWritableDatabase();
		String sql = "insert into collectll(id, name,engname,newsOwner,newsSource,pubtime,"
				+ "subTitle,preTitle,newsPic,newsurl,clickCount,nodeid ,newsArgs1,"
				+ "newsArgs2,newsArgs3,newsArgs4,newsArgs0,newsAttr,atbeanlist) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Values must stay in the same order as the 19 columns named in the SQL above; clickCount
		// is stored as text in its VARCHAR column and parsed back to an Integer on read.
		Object[] bindArgs = {fo.getId(), fo.getName(),fo.getEngname(),fo.getNewsOwner(),fo.getNewsSource(),
	            fo.getPubtime(),fo.getSubTitle(),fo.getPreTitle(),fo.getNewsPic(),fo.getNewsurl(),fo.getClickCount(),
	            fo.getNodeid(),fo.getNewsArgs1(),fo.getNewsArgs2(),fo.getNewsArgs3(),fo.getNewsArgs4(),fo.getNewsArgs0(),
	            fo.getNewsAttr(),getlistStr(fo.getAtbeanlist())};
		database.execSQL(sql, bindArgs);

		database.close();
	}
	
	
	/**
	 * Same insert as addCollect, but into the history table.
	 */
	public void addHistory(MainJsonBean fo) {
		SQLiteDatabase database = dbHelp.getWritableDatabase();
		String sql = "insert into history(id, name,engname,newsOwner,newsSource,pubtime,"
				+ "subTitle,preTitle,newsPic,newsurl,clickCount,nodeid ,newsArgs1,"
				+ "newsArgs2,newsArgs3,newsArgs4,newsArgs0,newsAttr,atbeanlist) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = {fo.getId(), fo.getName(),fo.getEngname(),fo.getNewsOwner(),fo.getNewsSource(),
	            fo.getPubtime(),fo.getSubTitle(),fo.getPreTitle(),fo.getNewsPic(),fo.getNewsurl(),fo.getClickCount(),
	            fo.getNodeid(),fo.getNewsArgs1(),fo.getNewsArgs2(),fo.getNewsArgs3(),fo.getNewsArgs4(),fo.getNewsArgs0(),
	            fo.getNewsAttr(),getlistStr(fo.getAtbeanlist())};
		database.execSQL(sql, bindArgs);

		database.close();
	}
	
	
	
	
	/**
	 * Joins the toString of each item with no separator added, e.g. items printing "a" and "b"
	 * give "ab"; a null or empty list gives "".
	 */
	public String getlistStr(List<AtLastListBean> list) {
		String str="";
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				str=str+list.get(i).toString();
			}
		}
		
		return str;
	}

	/**
	 * 判断是否已经收藏
	 */
	public boolean collectifexits(MainJsonBean info) {
		// True when at least one collectll row has the item's id; the cursor is checked with a
		// single moveToNext, so row count beyond one does not matter.
		SQLiteDatabase sqlitedb = dbHelp.getReadableDatabase();
		String sql = "select * from collectll where id=?";
		Cursor cursor = sqlitedb.rawQuery(sql,
				new String[] { info.getId() });
		if (cursor.moveToNext()) {
			cursor.close();
			sqlitedb.close();
			// Closing the helper also closes its cached database, so this method can be called
			// repeatedly without leaving the file open.
			dbHelp.close();
			return true;
		}
		cursor.close();
		sqlitedb.close();
		dbHelp.close();
		return false;
	}

	/**
	 * 判断是否已经收藏
	 */
	public boolean collectifexitsofDb(MainJsonBean info) {
		// Runs exactly the same query and cleanup as collectifexits and returns the same answer.
		SQLiteDatabase sqlitedb = dbHelp.getReadableDatabase();
		String sql = "select * from collectll where id=?";
		Cursor cursor = sqlitedb.rawQuery(sql,
				new String[] { info.getId()});
		if (cursor.moveToNext()) {
			cursor.close();
			sqlitedb.close();
			dbHelp.close();
			return true;
		}
		cursor.close();
		sqlitedb.close();
		dbHelp.close();
		return false;
	}

	/**
	 * 判断是否已在历史记录中
	 */
	public boolean historyifexits(MainJsonBean info) {
		// Same check as collectifexits, against the history table.
		SQLiteDatabase sqlitedb = dbHelp.getReadableDatabase();
		String sql = "select * from history where id=?";
		Cursor cursor = sqlitedb.rawQuery(sql,
				new String[] { info.getId() });
		if (cursor.moveToNext()) {
			cursor.close();
			sqlitedb.close();
			dbHelp.close();
			return true;
		}
		cursor.close();
		sqlitedb.close();
		dbHelp.close();
		return false;
	}

	/**
	 * 从数据库查询收藏
	 */
	public List<MainJsonBean> getDateFromCollect() {
		// Passing null for columns, selection and order returns every column of every row, in no
		// guaranteed order.
		SQLiteDatabase sqlitedb = dbHelp.getReadableDatabase();
		Cursor cursor = sqlitedb.query("collectll", null, null, null, null,
				null, null);
		List<MainJsonBean> collectlist = new ArrayList<MainJsonBean>();
		// With no rows the loop is skipped and an empty list, not null, is returned.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MainJsonBean detailBean = new MainJsonBean();
				// The id is read back as the text it was stored as, e.g. "007" stays "007".
				String id = cursor.getString(cursor.getColumnIndex("id"));
	            String name = cursor.getString(cursor
	    				.getColumnIndex("name"));
	            String engname = cursor.getString(cursor
	    				.getColumnIndex("engname"));
	            String newsOwner = cursor.getString(cursor
	    				.getColumnIndex("newsOwner"));
	            String newsSource = cursor.getString(cursor
	    				.getColumnIndex("newsSource"));
	            String pubtime = cursor.getString(cursor
	    				.getColumnIndex("pubtime"));
	            String subTitle = cursor.getString(cursor
	    				.getColumnIndex("subTitle"));
	            String preTitle = cursor.getString(cursor
	    				.getColumnIndex("preTitle"));
	            String newsPic = cursor.getString(cursor
	    				.getColumnIndex("newsPic"));
	           
	            String newsurl = cursor.getString(cursor
	    				.getColumnIndex("newsurl"));
	            String clickCount = cursor.getString(cursor
	    				.getColumnIndex("clickCount"));
	            String nodeid = cursor.getString(cursor
	    				.getColumnIndex("nodeid"));
	            String newsArgs1 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs1"));
	            String newsArgs2 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs2"));
	            String newsArgs3 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs3"));
	            String newsArgs4 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs4"));
	            String newsArgs0 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs0"));
	            String newsAttr = cursor.getString(cursor
	    				.getColumnIndex("newsAttr"));
	            String str= cursor.getString(cursor
	    				.getColumnIndex("atbeanlist"));
				
				detailBean.setId(id);
				detailBean.setName(name);
				detailBean.setEngname(engname);
				detailBean.setNewsOwner(newsOwner);
				detailBean.setNewsSource(newsSource);
				detailBean.setPubtime(pubtime);
				detailBean.setSubTitle(subTitle);
				detailBean.setPreTitle(preTitle);
				detailBean.setNewsPic(newsPic);
				detailBean.setNewsurl(newsurl);
				// The stored text is parsed back to a number, e.g. "12" gives 12; text that is not
				// an integer, such as "", throws NumberFormatException and aborts the read.
				detailBean.setClickCount(new Integer(clickCount));
				detailBean.setNodeid(nodeid);
				detailBean.setNewsArgs0(newsArgs0);
				detailBean.setNewsArgs1(newsArgs1);
				detailBean.setNewsArgs2(newsArgs2);
				detailBean.setNewsArgs3(newsArgs3);
				detailBean.setNewsArgs4(newsArgs4);
				detailBean.setNewsAttr(newsAttr);
				// Rebuilds the at-list from the text written by getlistStr.
				detailBean.setAtbeanlist(getList(str));
				collectlist.add(detailBean);
			}
		}
		// The cursor, database and helper are all released before the list is returned.
		cursor.deactivate();
		cursor.close();
		sqlitedb.close();
		dbHelp.close();
		return collectlist;
	}

	/**
	 * 从数据库查询历史记录
	 */
	public List<MainJsonBean> getDataFromHistory() {
		// Reads the history table the same way getDateFromCollect reads collectll.
		SQLiteDatabase sqlitedb = dbHelp.getReadableDatabase();
		Cursor cursor = sqlitedb.query("history", null, null, null, null, null, null);
		List<MainJsonBean> historylist = new ArrayList<MainJsonBean>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MainJsonBean detailBean = new MainJsonBean();
				String id = cursor.getString(cursor.getColumnIndex("id"));
	            String name = cursor.getString(cursor
	    				.getColumnIndex("name"));
	            String engname = cursor.getString(cursor
	    				.getColumnIndex("engname"));
	            String newsOwner = cursor.getString(cursor
	    				.getColumnIndex("newsOwner"));
	            String newsSource = cursor.getString(cursor
	    				.getColumnIndex("newsSource"));
	            String pubtime = cursor.getString(cursor
	    				.getColumnIndex("pubtime"));
	            String subTitle = cursor.getString(cursor
	    				.getColumnIndex("subTitle"));
	            String preTitle = cursor.getString(cursor
	    				.getColumnIndex("preTitle"));
	            String newsPic = cursor.getString(cursor
	    				.getColumnIndex("newsPic"));
	           
	            String newsurl = cursor.getString(cursor
	    				.getColumnIndex("newsurl"));
	            String clickCount = cursor.getString(cursor
	    				.getColumnIndex("clickCount"));
	            String nodeid = cursor.getString(cursor
	    				.getColumnIndex("nodeid"));
	            String newsArgs1 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs1"));
	            String newsArgs2 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs2"));
	            String newsArgs3 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs3"));
	            String newsArgs4 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs4"));
	            String newsArgs0 = cursor.getString(cursor
	    				.getColumnIndex("newsArgs0"));
	            String newsAttr = cursor.getString(cursor
	    				.getColumnIndex("newsAttr"));
	            String str= cursor.getString(cursor
	    				.getColumnIndex("atbeanlist"));
				
				detailBean.setId(id);
				detailBean.setName(name);
				detailBean.setEngname(engname);
				detailBean.setNewsOwner(newsOwner);
				detailBean.setNewsSource(newsSource);
				detailBean.setPubtime(pubtime);
				detailBean.setSubTitle(subTitle);
				detailBean.setPreTitle(preTitle);
				detailBean.setNewsPic(newsPic);
				detailBean.setNewsurl(newsurl);
				// Same integer parse as in getDateFromCollect, with the same failure on
				// non-numeric text.
				detailBean.setClickCount(new Integer(clickCount));
				detailBean.setNodeid(nodeid);
				detailBean.setNewsArgs0(newsArgs0);
				detailBean.setNewsArgs1(newsArgs1);
				detailBean.setNewsArgs2(newsArgs2);
				detailBean.setNewsArgs3(newsArgs3);
				detailBean.setNewsArgs4(newsArgs4);
				detailBean.setNewsAttr(newsAttr);
				detailBean.setAtbeanlist(getList(str));
				historylist.add(detailBean);
			}
		}
		cursor.deactivate();
		cursor.close();
		sqlitedb.close();
		dbHelp.close();
		return historylist;
	}
	
	/**
	 * Splits the text into items on '|' and each item into fields on ','. For example
	 * "id=1,picPath=a.png|id=2,desc=x" gives two beans, the first with id "1" and picPath "a.png",
	 * the second with id "2" and desc "x". A null or empty string gives an empty list.
	 */
	public List<AtLastListBean> getList(String string){
		List<AtLastListBean> list=new ArrayList<AtLastListBean>();
		if(string!=null && !"".equals(string)){
			// String.split drops trailing empty pieces, so "a|" yields one item and "|" yields
			// none.
			String[] arr=string.split("\\|");
			// An empty array only arises from input made of separators alone, e.g. "||"; that case
			// falls through to the empty list.
			if(arr.length>0){
				for (int i = 0; i < arr.length; i++) {
					AtLastListBean bean=new AtLastListBean();
					// Values cannot contain ',' or '|' because those characters are taken as
					// separators here.
					String[] str=arr[i].split(",");
					if(str.length>0){
						for (int j = 0; j < str.length; j++) {
							// A field is matched when it starts with the key name and '='. The value
							// is everything after that first '='.
							if(str[j].startsWith("id=")){
								bean.setId(str[j].substring(str[j].indexOf("=")+1));
							}
							// Keys are checked independently, so a repeated key overwrites the
							// earlier one, e.g. "id=1,id=2" leaves id "2"; fields with other names
							// are ignored.
							if(str[j].startsWith("picPath=")){
								bean.setPicPath(str[j].substring(str[j].indexOf("=")+1));
							}
							if(str[j].startsWith("desc=")){
								bean.setDesc(str[j].substring(str[j].indexOf("=")+1));
							}
							if(str[j].startsWith("newsID=")){
								bean.setNewsID(str[j].substring(str[j].indexOf("=")+1));
							}
							
						}
					}
					
					// A bean is added for each item even when none of its fields matched, leaving
					// all its values unset.
					list.add(bean);
					
				}
				return list;
			}
			
		}
		
		
		return list;
		
	}

}
