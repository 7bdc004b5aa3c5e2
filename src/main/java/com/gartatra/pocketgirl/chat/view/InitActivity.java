package com.gartatra.pocketgirl.chat.view;

import android.support.v7.app.AppCompatActivity;

/**
 * The Chat screen; its manifest label is its title.
 */
public class InitActivity extends AppCompatActivity {
}
