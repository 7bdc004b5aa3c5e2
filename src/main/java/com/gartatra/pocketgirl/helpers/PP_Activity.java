/*
 * Builds its view in code: the privacy_policy string in a padded TextView inside a ScrollView, so
 * a long policy can scroll.
 */
package com.gartatra.pocketgirl.helpers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartatra.pocketgirl.R;

/**
 * Shows the privacy policy.
 */
public class PP_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        // Padding is given in pixels, not dp, so it looks smaller on denser screens.
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
