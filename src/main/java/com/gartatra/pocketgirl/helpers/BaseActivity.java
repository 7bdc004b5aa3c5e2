/*
 * Base screen with two helpers a subclass calls from onCreate: initViews finds the layout whose id
 * is adLayout, and setupScreen locks the screen to portrait.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.gartatra.pocketgirl.R;

/**
 * Base of the app's screens: holds the screen's ad layout (id adLayout in each layout).
 */
public class BaseActivity extends AppCompatActivity {

    public LinearLayout adLayout;

    /** Finds the ad layout; call it after setContentView. */
    protected void initViews() {
        // findViewById returns null before setContentView or when the layout has no adLayout view.
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
    }

    /** Keeps the screen in portrait. */
    protected void setupScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
