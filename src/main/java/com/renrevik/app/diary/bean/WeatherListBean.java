/*
 * Holds one weather choice: a code, an image resource id, a text resource and a selection flag.
 * The field starts as "N", but the only constructor overwrites it.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class WeatherListBean implements Entity{
    public String  weatherCode;
    public String  isSelected = "N";
    public int imgResource;
    public String strResource;
    public WeatherListBean(String weatherCode,int imgResource,String strResource,String isSelected){
        this.weatherCode = weatherCode;
        this.imgResource = imgResource;
        this.strResource = strResource;
        this.isSelected = isSelected;
    }

}
