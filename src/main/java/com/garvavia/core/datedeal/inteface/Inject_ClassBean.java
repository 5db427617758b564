/*
 * Declares Infuse, which takes a Context, one ImagesBean, an ImagesBean list and two int tags.
 */
package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.ImagesBean;

import java.util.List;

public interface Inject_ClassBean {
	public void Infuse(Context ctx, ImagesBean temp,
			List<ImagesBean> PhotoList, int msgTag, int msgTag1);
}
