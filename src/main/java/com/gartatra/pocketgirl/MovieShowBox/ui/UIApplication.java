/*
 * Initialises the shared image loader with default settings once at process start, before any
 * activity runs and calls displayImage.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up the image loader that the lists and detail screens use.
 */
public class UIApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
