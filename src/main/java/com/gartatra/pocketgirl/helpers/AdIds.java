/*
 * Mutable static base URLs, read each time a load starts, so a test can point them elsewhere
 * before launching a screen.
 */
package com.gartatra.pocketgirl.helpers;

/**
 * Server addresses. Both point at the stub server on this machine (stubs/, port 8089).
 */
public class AdIds {

    public static String appsListUrl = "http://localhost:8089/apps";

    /** Base of the ShowBox API: movies, tvshows, channel, search and videos. */
    public static String showBoxApi = "http://localhost:8089/";
}
