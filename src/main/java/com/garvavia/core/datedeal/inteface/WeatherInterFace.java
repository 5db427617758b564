/*
 * Declares a callback receiving a list of WeatherBean objects and an int flag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.WeatherBean;

import java.util.List;

public interface WeatherInterFace {

	public void setWeather(List<WeatherBean> weather, int flag);
}
