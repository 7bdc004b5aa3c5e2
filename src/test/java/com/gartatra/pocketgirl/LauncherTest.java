/*
 * Robolectric tests of the launcher flow: the splash screen's static setup, and how
 * New_Start_Activity's buttons, links, menu, more-apps row, back handling and clock follow from
 * the static flags and device model. Each launcher test calls launch to give every flag one value
 * and set the model, then builds the activity through its full lifecycle; opened reads the next
 * started intent to check where a click led. The feed tests use server and waitFor from
 * StubServerTest.
 */
package com.gartatra.pocketgirl;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pocketgirl.MovieShowBox.ui.FrmSplash;
import com.gartatra.pocketgirl.helpers.AdIds;
import com.gartatra.pocketgirl.helpers.AdManager;
import com.gartatra.pocketgirl.helpers.HorizontalListView;
import com.gartatra.pocketgirl.helpers.PP_Activity;
import com.gartatra.pocketgirl.helpers.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends StubServerTest {

    /**
     * Buttons whose visibility follows the flags and model; the tests expect them all shown or all
     * hidden together.
     */
    private static final int[] FEATURE_BUTTONS = {R.id.ll_btn_player, R.id.ll_btn_tube, R.id.ll_btn_chat,
            R.id.ll_btn_showbox, R.id.ll_btn_fbliker, R.id.ll_btn_down1, R.id.ll_btn_down2,
            R.id.ll_main_sec, R.id.ll_main_third, R.id.ll_main_four};

    /**
     * Kept so a test can drive later lifecycle steps such as pause.
     */
    private ActivityController<New_Start_Activity> controller;

    /**
     * All eight flags get the same value, so a test sees either every feature or none.
     */
    private New_Start_Activity launch(String flags, String model) {
        SplashActivity.showTinyMusic = SplashActivity.showPlayer = SplashActivity.showTube = SplashActivity.showChat =
                SplashActivity.showShowBox = SplashActivity.showFbLiker = SplashActivity.showDown1 =
                        SplashActivity.showDown2 = flags;
        SplashActivity.deviceModel = model;
        SplashActivity.developerId = "Gartatra";
        // setup runs create, start and resume and makes the view visible, so the launcher's
        // onCreate reads the statics set just above.
        controller = Robolectric.buildActivity(New_Start_Activity.class).setup();
        return controller.get();
    }

    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents are compared by class name, and implicit ones such as store links by
        // their data URI. The call removes the intent it returns, so each click is checked against
        // a fresh one.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getData().toString();
    }

    @Test
    public void splashSetsFlagsSchedulesNotificationAndOpensLauncher() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        // The flag comes from the real string resources, which must hold true.
        assertEquals("true", SplashActivity.showDown2);
        assertEquals(android.os.Build.MODEL, SplashActivity.deviceModel);
        assertEquals(New_Start_Activity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // Unwraps the pending intent of the next scheduled alarm to reach the intent it will
        // broadcast.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), scheduled.getComponent().getClassName());
        assertEquals(1, scheduled.getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0));
    }

    @Test
    public void flagsAndModelChooseButtonsAndRateLabel() {
        // Flags true on Pixel 7: every feature button shows, the rate slot becomes Tiny Download
        // with its icon, and the ad grid is hidden.
        New_Start_Activity shown = launch("true", "Pixel 7");
        for (int id : FEATURE_BUTTONS) {
            assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
        }
        assertEquals("Tiny Download", ((TextView) shown.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals(R.drawable.ic_main_tinya, shadowOf(((ImageView) shown.findViewById(R.id.iv_rate)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, AdManager.mainGrid.getVisibility());

        // Nexus 5 hides every feature button even with the flags true and keeps the Rate label.
        New_Start_Activity nexus = launch("true", "Nexus 5");
        for (int id : FEATURE_BUTTONS) {
            assertEquals(View.GONE, nexus.findViewById(id).getVisibility());
        }
        assertEquals("Rate", ((TextView) nexus.findViewById(R.id.tv_rate)).getText().toString());

        // Flags false hide the features, show the ad grid and give the rate slot its rate icon.
        New_Start_Activity off = launch("false", "Pixel 7");
        assertEquals(View.GONE, off.findViewById(R.id.ll_btn_player).getVisibility());
        assertEquals(View.VISIBLE, AdManager.mainGrid.getVisibility());
        assertEquals(R.drawable.rate_usa, shadowOf(((ImageView) off.findViewById(R.id.iv_rate)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // Insertion-ordered, so the clicks happen in a fixed order and each opened call takes the
        // intent of the click just made.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.id.ll_btn_start, com.gartatra.pocketgirl.Pocket.MainActivity.class);
        screens.put(R.id.ll_btn_rate, com.gartatra.pocketgirl.TinyMusic.MainActivity.class);
        screens.put(R.id.ll_btn_player, com.gartatra.pocketgirl.main.MainActivity.class);
        screens.put(R.id.ll_btn_tube, MainActivityNewDown.class);
        screens.put(R.id.ll_btn_chat, com.gartatra.pocketgirl.chat.view.InitActivity.class);
        screens.put(R.id.ll_btn_showbox, FrmSplash.class);
        screens.put(R.id.ll_btn_fbliker, com.gartatra.pocketgirl.MachineLiker.MainActivity.class);
        screens.put(R.id.ll_btn_down1, MainActivity.class);
        screens.put(R.id.ll_btn_down2, MainActivity_you.class);
        New_Start_Activity launcher = launch("true", "Pixel 7");
        for (Map.Entry<Integer, Class<? extends Activity>> screen : screens.entrySet()) {
            launcher.findViewById(screen.getKey()).performClick();
            assertEquals(screen.getValue().getName(), opened(launcher));
        }
        // Screens take their title from the manifest label.
        assertEquals("Chat", Robolectric.setupActivity(com.gartatra.pocketgirl.chat.view.InitActivity.class).getTitle());

        // With the flags off, the rate button opens the store page of the app's own package
        // instead of a screen.
        New_Start_Activity rateOnly = launch("false", "Pixel 7");
        rateOnly.findViewById(R.id.ll_btn_rate).performClick();
        assertEquals("market://details?id=com.gartatra.pocketgirl", opened(rateOnly));
    }

    @Test
    public void privacyPolicyAndMoreAppsFromTextAndMenu() {
        New_Start_Activity launcher = launch("true", "Pixel 7");
        // Built from the developerId that launch sets.
        String developerPage = "https://play.google.com/store/apps/developer?id=Gartatra";
        launcher.findViewById(R.id.tv_pp).performClick();
        assertEquals(PP_Activity.class.getName(), opened(launcher));
        launcher.findViewById(R.id.tv_moreapp).performClick();
        assertEquals(developerPage, opened(launcher));
        // The menu items lead to the same two places as the text links.
        shadowOf(launcher).clickMenuItem(R.id.action_pp);
        assertEquals(PP_Activity.class.getName(), opened(launcher));
        shadowOf(launcher).clickMenuItem(R.id.action_ad);
        assertEquals(developerPage, opened(launcher));
    }

    @Test
    public void moreAppsRowIsSortedFilteredAndTappable() throws Exception {
        New_Start_Activity launcher = launch("true", "Pixel 7");
        // The adapter is set only once the background fetch is done, so the test waits for it
        // before reading the items.
        waitFor(() -> launcher.appAdapter != null);
        HorizontalListView row = launcher.findViewById(R.id.hl_second);
        // The feed must yield exactly these two apps, in this order.
        assertEquals(Arrays.asList("Photo Frames", "Selfie Camera"), Arrays.asList(
                launcher.appItems.get(0).getAppName(), launcher.appItems.get(1).getAppName()));
        assertEquals(2, launcher.appItems.size());

        // Runs pending main-thread work so that the row is laid out and its children have
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        View second = row.getChildAt(1);
        // Taps the horizontal middle of the second child; y is 10 because the row hit-tests only
        // x.
        float x = second.getLeft() + second.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and then up 50 ms later, close enough together for the detector to report a single
        // tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // The tapped app's store link is opened.
        assertEquals("https://play.google.com/store/apps/details?id=com.gartatra.selfie", opened(launcher));
    }

    @Test
    public void failedFetchShowsToast() throws Exception {
        // Points the feed at a path named missing on the test server, so the fetch fails.
        AdIds.appsListUrl = server.url() + "missing";
        New_Start_Activity launcher = launch("true", "Pixel 7");
        waitFor(() -> launcher.appAdapter != null);
        // A failed fetch still sets the adapter and leaves the list empty, besides showing the
        // toast.
        assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.appItems.isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        New_Start_Activity launcher = launch("true", "Pixel 7");
        // The first press only shows the warning.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing 2.1 s passes the two-second window, so the next press counts as a new first
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        // A second press inside the window finishes the activity.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void clockSwingsOnlyWhileInFront() {
        launch("true", "Pixel 7");
        // The clock layout is animated after resume, and its animation is cleared on pause.
        assertNotNull(AdManager.clockLayout.getAnimation());
        controller.pause();
        assertNull(AdManager.clockLayout.getAnimation());
    }
}
