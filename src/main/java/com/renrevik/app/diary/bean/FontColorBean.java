/*
 * Pairs a font color string with a string selection flag, both unset by default.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class FontColorBean implements Entity {
    public String fontColor;
    public String isSelected;
}
