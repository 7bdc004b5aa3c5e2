package com.gartatra.pocketgirl.main;

import android.support.v7.app.AppCompatActivity;

/**
 * The Player screen; its manifest label is its title.
 */
public class MainActivity extends AppCompatActivity {
}
