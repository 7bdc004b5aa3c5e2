/*
 * An activity layer between BaseActivity and FrmHomeNew whose creation, state-saving and both
 * view-inflation overrides pass each call straight to the BaseActivity implementation, adding no
 * behaviour of their own.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.gartatra.pocketgirl.helpers.BaseActivity;

/**
 * FrmHomeNew extends this class, while the other screens extend BaseActivity directly.
 */
public class FrmBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
