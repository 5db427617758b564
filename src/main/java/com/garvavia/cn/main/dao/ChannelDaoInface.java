package com.garvavia.cn.main.dao;

import android.content.ContentValues;

import com.garvavia.cn.bean.ChannelItem;

import java.util.List;
import java.util.Map;

/**
 * 
 * 获取数据库的表中数据
 * 
 */
public  interface ChannelDaoInface {
	
	/**
	 * 通过儿子的关键字查找他们的所有属性值
	 * @param wherecluse 查询条件，一般填写关键字
	 * @param selectionArgs 查询条件的值
	 * @return
	 */
	public Map<String,String> viewCache(String wherecluse, String[] selectionArgs);
	
	
	/**
	 * 获取数据库表中数据
	 * @param wherecluse 查询条件，一般填写关键字
	 * @param selectionArgs 查询条件的值
	 * @return
	 */
	public List<Map<String,String>> listCache(String wherecluse,String[] selectionArgs);
	
	/**
	 * 插入数据表中的内容
	 * @param item 要添加的频道数据
	 * @return
	 */
	public boolean addCache(ChannelItem item);
	
	/**
	 * 更新组件中存储的详细信息
	 * @param contents 获取剩下的字段名字给contents
	 * @param wherecluse 更新条件
	 * @param selectionArgs 更新条件的值
	 * @return
	 */
	public boolean updateCache(ContentValues contents,String wherecluse,String[] selectionArgs);
	
	/**
	 * 根据ID删除详细信息
	 * @param whereClause 删除语句
	 * @param whereArgs 删除条件参数
	 * @return
	 */
	public boolean deleteCache(String whereClause,String[] whereArgs);
	/**
	 * 删除表中的所有属性值
	 */
	public void clearFeedTable();
	
}
