package com.gartatra.pocketgirl.MachineLiker;

import android.support.v7.app.AppCompatActivity;

/**
 * The FB Liker screen; its manifest label is its title.
 */
public class MainActivity extends AppCompatActivity {
}
