package com.gartatra.pocketgirl.Pocket;

import android.support.v7.app.AppCompatActivity;

/**
 * The Pocket screen; its manifest label is its title.
 */
public class MainActivity extends AppCompatActivity {
}
