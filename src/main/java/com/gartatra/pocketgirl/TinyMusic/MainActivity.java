package com.gartatra.pocketgirl.TinyMusic;

import android.support.v7.app.AppCompatActivity;

/**
 * The Tiny Download screen; its manifest label is its title.
 */
public class MainActivity extends AppCompatActivity {
}
