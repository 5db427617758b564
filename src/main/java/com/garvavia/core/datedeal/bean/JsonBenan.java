/*
 * Mirrors the ad JSON sample, with underscore field names that match its keys, except that the
 * playType array is held as childlist.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class JsonBenan {

		/**
		 * All three flags stay strings, for example "1", not numbers.
		 */
		private String play_control;
		private String play_where;
		private String totle_type;
		/**
		 * Null until set; each JsonChildbean in it holds one ad entry.
		 */
		private List<JsonChildbean> childlist;
		
		
		public String getPlay_control() {
			return play_control;
		}
		public void setPlay_control(String play_control) {
			this.play_control = play_control;
		}
		public String getPlay_where() {
			return play_where;
		}
		public void setPlay_where(String play_where) {
			this.play_where = play_where;
		}
		public String getTotle_type() {
			return totle_type;
		}
		public void setTotle_type(String totle_type) {
			this.totle_type = totle_type;
		}
		public List<JsonChildbean> getChildlist() {
			return childlist;
		}
		public void setChildlist(List<JsonChildbean> childlist) {
			this.childlist = childlist;
		}

}
