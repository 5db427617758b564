/*
 * Holds one day's weather for a city as thirteen String fields. Temperatures and dates stay as the
 * text received, so any comparison or arithmetic needs parsing first. The bean is Serializable,
 * and every field stays null until it is set.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 一天的天气
 */
public class WeatherBean implements Serializable {

	private String car;
	private String wind;
	private String purple;
	private String clothes;
	private String sport;
	private String travel;
	private String date;
	private String city;
	/**
	 * tempNow and temp are separate fields, and nothing here derives one from the other.
	 */
	private String tempNow;
	private String cold;
	private String weather;
	private String temp;
	private String week;

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getPurple() {
		return purple;
	}

	public void setPurple(String purple) {
		this.purple = purple;
	}

	public String getClothes() {
		return clothes;
	}

	public void setClothes(String clothes) {
		this.clothes = clothes;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setTravel(String travel) {
		this.travel = travel;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTempNow() {
		return tempNow;
	}

	public void setTempNow(String tempNow) {
		this.tempNow = tempNow;
	}

	public String getCold() {
		return cold;
	}

	public void setCold(String cold) {
		this.cold = cold;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
