/*
 * Opens the ShowBox home screen and finishes at once, so Back from the home screen does not return
 * here.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Entry of the ShowBox screens: opens the home screen.
 */
public class FrmSplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, FrmHomeNew.class));
        finish();
    }
}
