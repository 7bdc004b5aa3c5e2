/*
 * Drives the ShowBox screens under Robolectric against the StubServer data that StubServerTest
 * starts before each test. The tests check action bar titles, list rows, the intents that rows and
 * actions start, the favorites round trip and the error toast. Screens are built with open, which
 * also drains the main looper. Lists load in the background, so listed polls through waitFor until
 * the adapter holds enough rows before reading them. Robolectric records started activities
 * instead of launching them, which is what clickRow and the intent checks read. settle steps the
 * drawer slide by hand.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pocketgirl.R;
import com.gartatra.pocketgirl.StubServerTest;
import com.gartatra.pocketgirl.MovieShowBox.a.FavoritesStore;
import com.gartatra.pocketgirl.helpers.AdIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowBoxTest extends StubServerTest {

    /**
     * setup() runs create, start, post-create, resume and visible. The idle afterwards runs
     * whatever those callbacks posted to the main looper. Background loads may still be pending
     * when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the extras FrmMovieDetail is opened with here. Image is empty and Server and Status
     * are fixed, which is why the info tab later shows "Server: HD 1".
     */
    private static Intent movie(String id, String name) {
        return new Intent().putExtra("ID", id).putExtra("Name", name).putExtra("Image", "")
                .putExtra("Server", "HD 1").putExtra("Status", "HD");
    }

    /** The rows of the list fragment in the container, once loaded. */
    private static List<String> listed(AppCompatActivity activity, int container, int count) throws Exception {
        // The fragment is looked up by container id, so it must be read after the screen has
        // swapped in the section being checked. The cast fails if that container holds anything
        // but a ListFragment.
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentById(container);
        // waitFor gives up after about 5 s without throwing. If fewer than count rows arrive, the
        // rows present are still returned and the caller's assertEquals reports the mismatch.
        waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() >= count);
        return rows(list.getListAdapter());
    }

    private static Intent clickRow(AppCompatActivity activity, int container, int position) {
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(container)).getListView();
        // performItemClick fires the list's click listener with the position used as both position
        // and id. getNextStartedActivity then takes the oldest started intent not yet read, or
        // null when nothing was started.
        list.performItemClick(list, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end: under Robolectric it does not settle by itself. */
    private static void settle(DrawerLayout drawer) {
        // 60 rounds of 16 ms give about 960 ms of looper time. computeScroll after each round
        // moves the drawer's scroller one step, so a slide longer than that would leave
        // isDrawerOpen reporting the old state.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void homeOpensOnMovieUpdatesWithoutFavorites() throws Exception {
        // The splash screen is set up only to capture the intent it starts, so home opens with
        // exactly the extras the splash gives it.
        Intent home = shadowOf(Robolectric.setupActivity(FrmSplash.class)).getNextStartedActivity();
        FrmHomeNew activity = open(FrmHomeNew.class, home);
        assertEquals("Movie: Update", activity.getSupportActionBar().getTitle());
        // With no favorites stored, home must start on the Movie Update section. The expected
        // order is the one the section shows for the StubServer data and is not sorted here.
        assertEquals(Arrays.asList("Night Harbor", "River of Stars", "Sky Giants 3D", "The Quiet Star"),
                listed(activity, R.id.content_frame, 4));
    }

    @Test
    public void drawerItemsShowSectionsAndHomeTogglesDrawer() throws Exception {
        FrmHomeNew activity = open(FrmHomeNew.class, new Intent());
        TextView popular = activity.findViewById(R.id.txttvshow_popular);
        // The idle after the click lets the section switch posted by the click run before the
        // title and rows are read.
        popular.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TvShows: Popular", activity.getSupportActionBar().getTitle());
        // Only the clicked item takes the accent colour. Movie Update is compared with a fixed
        // colour value, so the highlight must not stay on it.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), popular.getCurrentTextColor());
        assertEquals(0xFFF2F2F2, ((TextView) activity.findViewById(R.id.txtmovie_update)).getCurrentTextColor());
        assertEquals(Arrays.asList("Desert Lines", "Harbor Patrol"), listed(activity, R.id.content_frame, 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Each press of the toolbar home item toggles the drawer: the first must open it at the
        // start edge and the second close it. Each state is checked only after settle has run the
        // slide.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchActionOpensCategorySearch() {
        FrmHomeNew activity = open(FrmHomeNew.class, new Intent());
        // Submitting a query (setQuery with submit true) in the action view of the toolbar's first
        // menu item must start FrmCategory in search mode, with the typed text as both Key and
        // Name.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().getItem(0).getActionView()).setQuery("star", true);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrmCategory.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("Search", false));
        assertEquals("star", search.getStringExtra("Key"));
        assertEquals("star", search.getStringExtra("Name"));
    }

    @Test
    public void movieRowOpensDetailAndTvRowOpensChannel() throws Exception {
        FrmHomeNew activity = open(FrmHomeNew.class, new Intent());
        // Waiting for all four movie rows first makes the click hit a loaded list. Row 0 is Night
        // Harbor, and its ID m2 and status CAM must come from the row's data, not from its
        // position.
        listed(activity, R.id.content_frame, 4);
        Intent detail = clickRow(activity, R.id.content_frame, 0);
        assertEquals(FrmMovieDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("ID"));
        assertEquals("Night Harbor", detail.getStringExtra("Name"));
        assertEquals("CAM", detail.getStringExtra("Status"));

        // After switching to the TV Show Update section, a row opens FrmCategory for that channel
        // rather than a detail screen.
        activity.findViewById(R.id.txttvshow_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        listed(activity, R.id.content_frame, 2);
        Intent channel = clickRow(activity, R.id.content_frame, 0);
        assertEquals(FrmCategory.class.getName(), channel.getComponent().getClassName());
        assertEquals("t1", channel.getStringExtra("ID"));
        assertEquals("Harbor Patrol", channel.getStringExtra("Name"));
    }

    @Test
    public void starAddsAndRemovesFavoriteShownInFavorites() throws Exception {
        // Built through a controller instead of open so the same activity can later be taken
        // through pause, stop, restart, start and resume.
        ActivityController<FrmMovieDetail> screen = Robolectric.buildActivity(FrmMovieDetail.class, movie("m1", "River of Stars")).setup();
        FrmMovieDetail detail = screen.get();
        // The first selection of the favorite item stores the movie, read back through
        // FavoritesStore with the activity as context.
        detail.onOptionsItemSelected(detail.favoriteMenuItem);
        assertEquals("m1", FavoritesStore.getFavorites(detail).get(0).id);
        // The user leaves the screen and comes back: its ads and store stay in use.
        screen.pause().stop().restart().start().resume();
        // ShadowLog holds everything logged since this test began, so the first setup is covered
        // as well as the lifecycle round trip.
        assertTrue(ShadowLog.getLogsForTag("AdsLoader").stream().noneMatch(log -> log.msg.contains("freed")));

        FrmHomeNew home = open(FrmHomeNew.class, new Intent());
        // With one favorite stored, a new home screen must open on Favorites and list only that
        // movie, unlike the first test where the store is empty.
        assertEquals("Favorites", home.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("River of Stars"), listed(home, R.id.content_frame, 1));

        // A second selection on the same detail screen removes the movie, leaving the store empty
        // and the favorite flag false.
        detail.onOptionsItemSelected(detail.favoriteMenuItem);
        assertTrue(FavoritesStore.getFavorites(detail).isEmpty());
        assertFalse(detail.favorite);
    }

    @Test
    public void detailTabsShowInfoAndPlayableVideos() throws Exception {
        FrmMovieDetail detail = open(FrmMovieDetail.class, movie("m1", "River of Stars"));
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals("INFOMATION", tabs.getTabAt(0).getText());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText());
        // The info tab takes the name and server from the intent extras built by movie.
        View info = detail.infoFragment.getView();
        assertEquals("River of Stars", ((TextView) info.findViewById(R.id.info_name)).getText().toString());
        assertEquals("Server: HD 1", ((TextView) info.findViewById(R.id.info_server)).getText().toString());

        // Videos load in the background. m1 must list two entries, the first labelled with name
        // and quality. Clicking that entry must hand its URL to an ACTION_VIEW intent.
        waitFor(() -> detail.videosFragment.getListAdapter().getCount() == 2);
        assertEquals("River of Stars (720p)", detail.videosFragment.getListAdapter().getItem(0));
        ListView videos = detail.videosFragment.getListView();
        videos.performItemClick(videos, 0, 0);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getData().toString().endsWith("/video/m1-720.mp4"));
    }

    @Test
    public void categoryListsSearchResultsAndChannelEpisodes() throws Exception {
        // Key is upper case while the expected names are not, so these rows depend on the match
        // ignoring case. Name becomes the action bar title.
        FrmCategory search = open(FrmCategory.class, new Intent().putExtra("Search", true).putExtra("Key", "STAR").putExtra("Name", "Stars"));
        assertEquals(Arrays.asList("River of Stars", "The Quiet Star"), listed(search, R.id.container, 2));
        assertEquals("Stars", search.getSupportActionBar().getTitle());

        // Without the Search extra, the ID selects a channel and that channel's episodes are
        // listed.
        FrmCategory channel = open(FrmCategory.class, new Intent().putExtra("ID", "t1").putExtra("Name", "Harbor Patrol").putExtra("Icon", ""));
        assertEquals(Arrays.asList("Harbor Patrol S02E01", "Harbor Patrol S02E02"), listed(channel, R.id.container, 2));
        assertEquals("Harbor Patrol", channel.getSupportActionBar().getTitle());
    }

    @Test
    public void downloadSectionListsDownloadedFiles() throws Exception {
        FrmHomeNew activity = open(FrmHomeNew.class, new Intent());
        // The file is created in the app's external Downloads folder before the section is opened,
        // so the list built on click must contain it. createNewFile returning false would mean the
        // file already existed.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "song.mp3").createNewFile());
        activity.findViewById(R.id.txtdownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download", activity.getSupportActionBar().getTitle());
        assertEquals(Collections.singletonList("song.mp3"), listed(activity, R.id.content_frame, 1));
    }

    @Test
    public void failedLoadShowsToast() throws Exception {
        // AdIds.showBoxApi is static, but @Before resets it for every test. Every path under
        // missing/ falls to the StubServer's 404 answer, which must surface as this toast.
        AdIds.showBoxApi = server.url() + "missing/";
        open(FrmHomeNew.class, new Intent());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
    }
}
