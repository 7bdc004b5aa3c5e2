/*
 * Plain holder for one TV show's id, name and icon, each filled field by field.
 */
package com.gartatra.pocketgirl.MovieShowBox.a;

/**
 * A TV show, whose episodes FrmCategory lists.
 */
public class Channel {
    public String id;
    public String name;
    public String icon;
}
