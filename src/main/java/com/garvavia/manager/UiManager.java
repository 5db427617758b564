/*
 * Single process-wide Observable; the private constructor leaves getInstance as its only source.
 */
package com.garvavia.manager;

import java.util.Observable;

/**
 * 界面通知：观察者（如 TitleManager）在这里登记
 */
public class UiManager extends Observable {

	private static UiManager instance = new UiManager();

	private UiManager() {}

	public static UiManager getInstance() {
		return instance;
	}
}
