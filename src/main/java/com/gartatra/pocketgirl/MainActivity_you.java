package com.gartatra.pocketgirl;

import android.support.v7.app.AppCompatActivity;

/**
 * The Video Downloader screen; its manifest label is its title.
 */
public class MainActivity_you extends AppCompatActivity {
}
