/*
 * Runs the home screen, where a navigation drawer of text tabs chooses what fills
 * R.id.content_frame. onClick maps each tab's view ID to a section code: 0 to 4 for movie lists,
 * 10 to 13 for TV show lists, 20 for favorites and 21 for download. showSection then highlights
 * that tab, swaps in its fragment, sets the toolbar title and closes the drawer. Before its first
 * showSection call, onCreate finds the drawer, its content and all thirteen tabs and sets the
 * toolbar. That call opens favorites when any are stored and movie updates otherwise. A toolbar
 * search box sends each submitted query to FrmCategory.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartatra.pocketgirl.R;
import com.gartatra.pocketgirl.MovieShowBox.a.Movie;
import com.gartatra.pocketgirl.MovieShowBox.a.FavoritesStore;
import com.gartatra.pocketgirl.MovieShowBox.b.AdsLoader;
import com.gartatra.pocketgirl.MovieShowBox.b.LoaderListener;
import com.gartatra.pocketgirl.MovieShowBox.c.Logger;
import com.gartatra.pocketgirl.helpers.AdHelper;
import com.gartatra.pocketgirl.helpers.AdManager;
import com.gartatra.pocketgirl.helpers.AppInitializer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FrmHomeNew extends FrmBase implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    UIApplication app;
    /**
     * The drawer container; the delayed runnable in showSection and onOptionsItemSelected both act
     * on it.
     */
    DrawerLayout drawerLayout;


    /**
     * The drawer's panel; closeDrawer and openDrawer are given this view rather than a gravity.
     */
    ScrollView drawerContent;
    /**
     * Ties the toolbar's navigation icon to the drawer; it must hear about configuration changes
     * and be re-synced after creation, as onConfigurationChanged and onPostCreate do.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * movieTab and tvShowTab are section headers: clicking them opens the same section as the
     * update tabs, and updateTextColors never gives them the accent colour.
     */
    private TextView movieTab;
    private TextView movieUpdateTab, moviePopularTab, movieNewTab, movieRatingTab, movie3DTab;
    private TextView tvShowTab;
    private TextView tvUpdateTab, tvPopularTab, tvNewTab, tvRatingTab;
    private TextView favoritesTab, downloadTab;

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private AdsLoader adsLoader;

    /**
     * Built once per activity instance and reused every time section 20 or 21 is chosen, unlike
     * the list sections, which get a new fragment on each selection.
     */
    Fragment favoritesFragment = new FavoritesFragment();
    Fragment downloadFragment = new DownloadFragment();

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Thumbnail options: the same drawable stands in while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel
     * instead of the 4 of ARGB_8888.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumboo)
            .showImageForEmptyUri(R.drawable.thumboo)
            .showImageOnFail(R.drawable.thumboo)
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Only logs each result it receives.
     */
    protected LoaderListener loaderToUIListener = new LoaderListener() {
        @Override
        public void onResult(String result) {
            Logger.log("FrmHome", "loaderToUIListener .. result == " + result);
        }
    };

    /**
     * An unknown code colours no tab and passes nothing to fragmentTransaction.
     * fragmentTransaction.commit() and the delayed drawer call still run for it.
     */
    private void showSection(int section) {
        // All thirteen tab fields and drawerLayout must already be set here, or this call or the
        // delayed runnable throws a NullPointerException; onCreate assigns them before calling
        // this.
        updateTextColors(section);
        // A new transaction per call; replace removes whatever fragment currently sits in
        // content_frame before adding the new one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (section) {
            case 0://movie update
                AdHelper.show(getApplicationContext());
                // Each movie case passes its list key to a new MovieListFragment; for example,
                // code 3 gives "rating" and the title "Movie: Rating".
                fragmentTransaction.replace(R.id.content_frame, new MovieListFragment("updated"));
                getSupportActionBar().setTitle("Movie: Update");
                break;
            case 1://movie popular
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new MovieListFragment("popular"));
                getSupportActionBar().setTitle("Movie: Popular");

                break;
            case 2://movie new
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new MovieListFragment("new"));
                getSupportActionBar().setTitle("Movie: New");

                break;
            case 3://movie rating
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new MovieListFragment("rating"));
                getSupportActionBar().setTitle("Movie: Rating");
                break;
            case 4://movie 3D
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new MovieListFragment("3d"));
                getSupportActionBar().setTitle("Movie: 3D");
                break;
            // TV shows cover codes 10 to 13, with the same keys as movies except "3d", which has
            // no TV counterpart.
            case 10://TV show update

                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new TvShowListFragment("updated"));
                getSupportActionBar().setTitle("TvShows: Update");
                break;
            case 11://TV show popular

                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new TvShowListFragment("popular"));
                getSupportActionBar().setTitle("TvShows: Popular");
                break;
            case 12://TV show new
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new TvShowListFragment("new"));
                getSupportActionBar().setTitle("TvShows: New");
                break;
            case 13://TV show rating
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, new TvShowListFragment("rating"));
                getSupportActionBar().setTitle("TvShows: Rating");
                break;
            // The same favoritesFragment object is put back into the frame on each visit.
            case 20://favorites
                AdHelper.show(getApplicationContext());
                fragmentTransaction.replace(R.id.content_frame, favoritesFragment);
                getSupportActionBar().setTitle("Favorites");

                break;
            case 21://download

                AdHelper.show(getApplicationContext());
                getSupportActionBar().setTitle("Download");

                fragmentTransaction.replace(R.id.content_frame, downloadFragment);
                break;
        }
        // commit() schedules the change to run shortly on the main thread rather than applying it
        // at once.
        fragmentTransaction.commit();
        // Handler() binds to the calling thread's looper, here the main thread, so the runnable
        // closes the drawer 150 ms later on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(drawerContent);
            }
        }, 150);

    }

    /**
     * Resets all thirteen tabs to the light grey #FFF2F2F2, then gives only the tab for position
     * the accent colour. For example, 11 accents tvPopularTab, and a code with no case leaves
     * every tab grey.
     */
    public void updateTextColors(int position) {

        movieTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        moviePopularTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieUpdateTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieNewTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieRatingTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        movie3DTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvPopularTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvUpdateTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvNewTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvRatingTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        favoritesTab.setTextColor(Color.parseColor("#FFF2F2F2"));
        downloadTab.setTextColor(Color.parseColor("#FFF2F2F2"));

        switch (position) {
            case 0://movie update
                movieUpdateTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1://movie popular
                moviePopularTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2://movie new
                movieNewTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 3://movie rating
                movieRatingTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 4://movie 3D
                movie3DTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 10://TV show update
                tvUpdateTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 11://TV show popular
                tvPopularTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 12://TV show new
                tvNewTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 13://TV show rating
                tvRatingTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 20://favorites
                favoritesTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 21://download
                downloadTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }

    }

    /**
     * Finishes without calling super, so back closes the activity at once, even while the drawer
     * is open.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // -1 marks a view that is not one of the tabs; such clicks change nothing.
        int position = -1;
        Logger.log("FrmHome", "onTaouch v.getId()==" + view.getId());
        switch (view.getId()) {
            // The header tabs share codes with the update tabs: txtmovie gives 0 like
            // txtmovie_update, and txttvshow gives 10 like txttvshow_update.
            case R.id.txtmovie://movie update
                position = 0;
                break;
            case R.id.txtmovie_update://movie update
                position = 0;
                break;
            case R.id.txtmovie_popular://movie popular
                position = 1;
                break;
            case R.id.txtmovie_new://movie new
                position = 2;
                break;
            case R.id.txtmovie_rating://movie rating
                position = 3;
                break;
            case R.id.txtmovie_3d://movie 3D
                position = 4;
                break;
            case R.id.txttvshow://TV show update
                position = 10;
                break;
            case R.id.txttvshow_update://TV show update
                position = 10;
                break;
            case R.id.txttvshow_popular://TV show popular
                position = 11;
                break;
            case R.id.txttvshow_new://TV show new
                position = 12;
                break;
            case R.id.txttvshow_rating://TV show rating
                position = 13;
                break;
            case R.id.txtfavorites://favorites
                position = 20;
                break;
            case R.id.txtdownload://download

                position = 21;
                break;
        }
        // drawerLayout.closeDrawer(drawerContent) runs here right away and again from the delayed runnable
        // posted in showSection.
        if (position != -1) {
            showSection(position);
            drawerLayout.closeDrawer(drawerContent);
        }
    }

    /**
     * Forwards the new configuration to drawerToggle so the toolbar's drawer icon stays in step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only logs the failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("FrmHome", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("FrmHome", "onCreate");
        // The layout must be in place before the findViewById lookups below.
        setContentView(R.layout.drawer_main_new007);
        initViews();
        // Ads follow the same order as in the other screens: initViews, then AdManager.load and
        // AppInitializer.init with adLayout, then AdHelper.show.
        AdManager.load(getApplicationContext(), adLayout);
        AppInitializer.init(getApplicationContext(), adLayout);
        AdHelper.show(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar becomes the support action bar here, so getSupportActionBar() is non-null
        // when showSection sets titles and when onCreateOptionsMenu builds the search view.
        setSupportActionBar(toolbar);
        // adsLoader is only assigned just below, so any earlier loader is destroyed before a new
        // one replaces it.
        if (adsLoader != null) {
            adsLoader.destroy();
        }
        adsLoader = AdsLoader.create(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Logger.log("FrmHome", "mDrawerLayout ==" + drawerLayout);


        drawerContent = (ScrollView) findViewById(R.id.left_drawer);
        // Draws the shadow drawable along the start edge, where the drawer opens.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadowoo, Gravity.START);

        //Movie
        movieTab = (TextView) findViewById(R.id.txtmovie);
        movieUpdateTab = (TextView) findViewById(R.id.txtmovie_update);
        moviePopularTab = (TextView) findViewById(R.id.txtmovie_popular);
        movieNewTab = (TextView) findViewById(R.id.txtmovie_new);
        movieRatingTab = (TextView) findViewById(R.id.txtmovie_rating);
        movie3DTab = (TextView) findViewById(R.id.txtmovie_3d);

        //TV Show
        tvShowTab = (TextView) findViewById(R.id.txttvshow);
        tvUpdateTab = (TextView) findViewById(R.id.txttvshow_update);
        tvPopularTab = (TextView) findViewById(R.id.txttvshow_popular);
        tvNewTab = (TextView) findViewById(R.id.txttvshow_new);
        tvRatingTab = (TextView) findViewById(R.id.txttvshow_rating);

        //favorites and download
        favoritesTab = (TextView) findViewById(R.id.txtfavorites);
        downloadTab = (TextView) findViewById(R.id.txtdownload);
        // The download tab is hidden but still gets a click listener below, so section 21 is
        // reachable only if the tab is shown again.
        downloadTab.setVisibility(View.GONE);


        //set Click listener
        movieTab.setOnClickListener(this);
        // Every tab routes to onClick, which tells them apart by view ID.
        movieUpdateTab.setOnClickListener(this);
        moviePopularTab.setOnClickListener(this);
        movieNewTab.setOnClickListener(this);
        movieRatingTab.setOnClickListener(this);
        movie3DTab.setOnClickListener(this);
        tvShowTab.setOnClickListener(this);
        tvUpdateTab.setOnClickListener(this);
        tvPopularTab.setOnClickListener(this);
        tvNewTab.setOnClickListener(this);
        tvRatingTab.setOnClickListener(this);
        favoritesTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);

        // The two strings are the toggle's open and close descriptions for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        //Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState sets the icon to the drawer's current open or closed state; onPostCreate
        // repeats it after state is restored.
        drawerToggle.syncState();

        //Show favorites first.
        ArrayList<Movie> favorites = FavoritesStore.getFavorites(this);
        // A null list and an empty list both count as no favorites; for example, three stored
        // movies open section 20, while none opens section 0.
        if (favorites != null && favorites.size() > 0) {
            showSection(20);//favorites
        } else {
            showSection(0);//movies update
        }
        // app is assigned only after the first section is shown.
        app = (UIApplication) getApplication();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The search action: a submitted query opens FrmCategory with the search's results.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is titled "Search" and holds a SearchView built from the action bar's themed
        // context, so it is styled for the toolbar.
        MenuItem searchItem = menu.add("Search");
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchItem.setActionView(searchView);
        // ALWAYS keeps the icon in the toolbar, and COLLAPSE_ACTION_VIEW keeps it collapsed until
        // tapped, when it expands into the SearchView.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes in as both "Key" and "Name", which FrmCategory passes to a new
                // SearchFragment, with "Search" true selecting that path.
                startActivity(new Intent(FrmHomeNew.this, FrmCategory.class)
                        .putExtra("Search", true).putExtra("Key", query).putExtra("Name", query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling;
                // nothing is searched until submit.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        if (item.getItemId() == android.R.id.home) {

            // The home item toggles the drawer based on drawerLayout.isDrawerOpen(Gravity.START). The item is
            // then still passed to super.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(drawerContent);
            } else {
                drawerLayout.openDrawer(drawerContent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader created in onCreate, after super.onDestroy.
        adsLoader.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
