/*
 * Shows one movie, built from the launching intent's "ID", "Name", "Image", "Server" and "Status"
 * extras. It has two swipeable pages, information and videos, which DetailPagerAdapter feeds to a
 * ViewPager linked to a TabLayout. A single toolbar item marks the movie as a favourite:
 * loadFavoriteState looks it up in FavoritesStore, and the favorite flag picks a dark or light
 * icon. Each tap adds or removes the movie and flips the flag and icon. FavoritesStore.open and
 * the AdsLoader are set up in onCreate and undone in onDestroy.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gartatra.pocketgirl.R;
import com.gartatra.pocketgirl.MovieShowBox.a.FavoritesStore;
import com.gartatra.pocketgirl.MovieShowBox.a.Movie;
import com.gartatra.pocketgirl.MovieShowBox.b.AdsLoader;
import com.gartatra.pocketgirl.MovieShowBox.c.Logger;
import com.gartatra.pocketgirl.helpers.AdHelper;
import com.gartatra.pocketgirl.helpers.AdManager;
import com.gartatra.pocketgirl.helpers.AppInitializer;
import com.gartatra.pocketgirl.helpers.BaseActivity;

public class FrmMovieDetail extends BaseActivity implements ActionBar.TabListener {

    /**
     * Created by DetailPagerAdapter's constructor, which replaces both references each time an
     * adapter is built.
     */
    public VideosFragment videosFragment;
    public InfoFragment infoFragment;
    MenuItem favoriteMenuItem;
    private UIApplication app;
    private ViewPager viewPager;
    public Movie movie;
    /**
     * Set true by loadFavoriteState or by a tap that adds the movie, and set false only by a tap
     * that removes it.
     */
    protected boolean favorite = false;
    private DetailPagerAdapter pagerAdapter;
    private AdsLoader detailLoader;


    /**
     * Moves the pager to the selected action-bar tab's index.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    public Movie getMovie() {
        return movie;
    }

    /**
     * A stored match sets favorite and copies its status onto this movie; no match leaves both
     * untouched, so this never clears the flag.
     */
    public void loadFavoriteState() {
        Movie findMovie = FavoritesStore.findFavorite(movie);


        if (findMovie != null) {
            favorite = true;
            this.movie.status = findMovie.status;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("FrmMovieDetail", "onConfigurationChanged");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_movie_detail007);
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

        app = (UIApplication) getApplication();

        Bundle extras = getIntent().getExtras();
        // movie is always non-null; without extras, or for any missing key, its fields stay null.
        movie = new Movie();
        if (extras != null) {
            movie.id = extras.getString("ID");
            movie.name = extras.getString("Name");
            movie.image = extras.getString("Image");
            movie.server = extras.getString("Server");
            movie.status = extras.getString("Status");
        }
        loadFavoriteState();
        FavoritesStore.open(this);
        detailLoader = new AdsLoader(this);

        // The adapter must exist before setAdapter, and the pager must have it before
        // setupWithViewPager builds the tabs from its page titles.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added by title alone, so onOptionsItemSelected finds it by comparing its
        // title to this same string.
        favoriteMenuItem = menu.add(R.string.favority);
        // Rechecks the store so the icon matches the current favorite state whenever the menu is
        // built.
        loadFavoriteState();


        if (favorite) {

            favoriteMenuItem.setIcon(R.drawable.rating_darkoo);
        } else {

            favoriteMenuItem.setIcon(R.drawable.rating_lightoo);
        }
        MenuItemCompat.setShowAsAction(favoriteMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Serves the two pages from the activity's videosFragment and infoFragment fields rather than
     * building fragments in getItem.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles double as keys in getItem(int), so renaming one means changing the comparisons
         * there too. Positions wrap by modulo: for example, 2 % 2 = 0 gives "INFOMATION".
         */
        private final String[] tabTitles = new String[]{"INFOMATION", "VIDEOS"};

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            Logger.log("FrmMovieDetail", "instane  ImageMovieDetail");
            videosFragment = new VideosFragment();
            infoFragment = new InfoFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // With exactly two titles, getItem returns infoFragment for position 0 and
            // videosFragment for 1; the null branch would need a title matching neither string.
            String title = tabTitles[position % tabTitles.length];
            if (title.equals("VIDEOS")) {
                return videosFragment;
            } else if (title.equals("INFOMATION")) {
                return infoFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Two pages, one per title.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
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
        // Handle presses on the action bar items
        boolean handled = true;
        // Home finishes and returns true without calling super.
        if (item.getItemId() == android.R.id.home) {

            finish();
        } else {
            String title = item.getTitle().toString();
            // Any item whose title equals the movie's name also closes the screen.
            if (title.equals(movie.name)) {
                finish();
            }
            else if (title.equals(getString(R.string.favority))) {
                // For example, with favorite true a tap removes the movie, shows the light icon
                // and sets favorite false; the next tap adds it back with the dark icon.
                if (this.favorite) {
                    FavoritesStore.removeFavorite(movie);
                    favoriteMenuItem.setIcon(R.drawable.rating_lightoo);
                    this.favorite = false;
                } else {
                    FavoritesStore.addFavorite(movie);
                    favoriteMenuItem.setIcon(R.drawable.rating_darkoo);
                    this.favorite = true;
                }
            }
            // Every non-home item reaches super, and its result becomes the return value.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate and destroys detailLoader.
        FavoritesStore.close(this);
        detailLoader.destroy();
    }

}
