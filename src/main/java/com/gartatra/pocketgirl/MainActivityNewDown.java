package com.gartatra.pocketgirl;

import android.support.v7.app.AppCompatActivity;

/**
 * The Tube screen; its manifest label is its title.
 */
public class MainActivityNewDown extends AppCompatActivity {
}
