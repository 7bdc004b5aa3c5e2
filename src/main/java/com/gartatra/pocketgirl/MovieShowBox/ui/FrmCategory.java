/*
 * Shows one fragment in R.id.container, chosen by the "Search" boolean extra of the launching
 * intent. When it is true, a SearchFragment is built from the "Key" and "Name" extras, which
 * FrmHomeNew's search box fills with the query. When it is false, a ChannelFragment is built from
 * a Channel made of the "ID", "Name" and "Icon" extras. The fragment is added only on first
 * creation, because after recreation the fragment manager already holds the restored one. The
 * toolbar's up button shows an ad and then finishes the activity.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.gartatra.pocketgirl.R;
import com.gartatra.pocketgirl.MovieShowBox.a.Channel;
import com.gartatra.pocketgirl.MovieShowBox.c.Logger;
import com.gartatra.pocketgirl.helpers.AdHelper;
import com.gartatra.pocketgirl.helpers.AdManager;
import com.gartatra.pocketgirl.helpers.AppInitializer;
import com.gartatra.pocketgirl.helpers.BaseActivity;

public class FrmCategory extends BaseActivity {

    private String tag = "FrmCategory";
    private boolean searching;
    private UIApplication app;
    private Channel channel;
    ChannelFragment channelFragment;
    SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById looks up the toolbar and before any fragment
        // goes into the container.
        setContentView(R.layout.frm_category_fragment007);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        initViews();
        AdManager.load(getApplicationContext(), adLayout);
        AppInitializer.init(getApplicationContext(), adLayout);
        AdHelper.show(getApplicationContext());


        Bundle extras = getIntent().getExtras();
        app = (UIApplication) getApplication();

        // Without extras, neither fragment is built and the container stays empty.
        if (extras != null) {
            // getBoolean yields false when the key is absent, so a missing flag takes the channel
            // path.
            searching = extras.getBoolean("Search");
            if (searching) {
                Logger.log(tag, "get Searching");
                searchFragment = new SearchFragment(extras.getString("Key"), extras.getString("Name"));
                if(savedInstanceState==null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commit();
                }
            } else {
                Logger.log(tag, "get chanel");
                // Any missing key leaves its Channel field null.
                channel = new Channel();
                channel.id = extras.getString("ID");
                channel.name = extras.getString("Name");
                channel.icon = extras.getString("Icon");
                channelFragment = new ChannelFragment(channel);
                if(savedInstanceState==null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, channelFragment).commit();
                }
            }
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, but only home acts, showing an ad before finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                AdHelper.show(getApplicationContext());
                this.finish();
                break;
        }
        return true;
    }

}
