/*
 * Declares a callback receiving a list of AdsBean objects and an int tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.AdsBean;

import java.util.List;

public interface InjectAdInterface {

	public void injectAd(List<AdsBean> adsList,int msgTag);
}
