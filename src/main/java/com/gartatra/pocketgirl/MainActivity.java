package com.gartatra.pocketgirl;

import android.support.v7.app.AppCompatActivity;

/**
 * The Downloader screen; its manifest label is its title.
 */
public class MainActivity extends AppCompatActivity {
}
