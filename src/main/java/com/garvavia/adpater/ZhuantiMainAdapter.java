/*
 * Takes all row building and click handling from InfoMainAdapter and only passes the SubjectBean
 * list through unchanged.
 */
package com.garvavia.adpater;

import android.content.Context;

import com.garvavia.core.datedeal.bean.SubjectBean;

import java.util.List;

/**
 * 专题列表：与 InfoMainAdapter 相同的专题行（图片、标题、简介），点击打开 SubjectSubActivity
 */
public class ZhuantiMainAdapter extends InfoMainAdapter {

	public ZhuantiMainAdapter(Context context, List<SubjectBean> list) {
		super(context, list);
	}
}
