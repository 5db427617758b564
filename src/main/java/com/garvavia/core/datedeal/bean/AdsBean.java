/*
 * Holds a whole pop-up ad setting: three control flags kept as strings, plus the list of
 * AdPathBean entries to play.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class AdsBean {
	/**
	 * 首页弹出广告
	 * {"play_control":"1","play_where":"1","totle_type":"1",
	 "playType":[{"playPath":"http://192.168.0.239:8081/cms_upload/guangganban/wechat77.jpg","playTimeLong":"7","playTitle":"heiheihei1",
	 "playTypeChild":"2"},{"playPath":"http://192.168.0.239:8081/cms_upload/guangganban/a.mp4","playTimeLong":"20","playTitle":"heiheihei1","playTypeChild":"1"}]}
	 */
		private String playControl;
		/**
		 * Null until setPlayType is called; the list is stored by reference, so later changes to
		 * it show through the bean.
		 */
		private List<AdPathBean> playType;
		private String playWhere;
		private String totleType;
		public String getPlayControl() {
			return playControl;
		}
		public void setPlayControl(String playControl) {
			this.playControl = playControl;
		}
		public List<AdPathBean> getPlayType() {
			return playType;
		}
		public void setPlayType(List<AdPathBean> playType) {
			this.playType = playType;
		}
		public String getPlayWhere() {
			return playWhere;
		}
		public void setPlayWhere(String playWhere) {
			this.playWhere = playWhere;
		}
		public String getTotleType() {
			return totleType;
		}
		public void setTotleType(String totleType) {
			this.totleType = totleType;
		}
		/**
		 * The text begins with AdBean rather than the class name.
		 */
		@Override
		public String toString() {
			return "AdBean [playControl=" + playControl + ", playType="
					+ playType + ", playWhere=" + playWhere + ", totleType="
					+ totleType + "]";
		}
		
}
