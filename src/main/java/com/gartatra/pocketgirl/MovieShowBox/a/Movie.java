/*
 * Plain holder for one movie or episode; every field is a string.
 */
package com.gartatra.pocketgirl.MovieShowBox.a;

/**
 * A movie or TV episode of the ShowBox API.
 */
public class Movie {
    public String id;
    public String name;
    public String image;
    public String server;
    public String status;
}
