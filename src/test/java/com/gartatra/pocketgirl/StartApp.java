/*
 * Runs the app's launch path for inspection rather than assertions. A StubServer takes the exact
 * port in AdIds.appsListUrl, SplashActivity runs, and then the launcher it starts. After waitFor
 * sees the more-apps adapter, every visible TextView of the launcher and the names of the loaded
 * app items are printed. The server is stopped in finally so a failed run does not leave the port
 * bound.
 */
package com.gartatra.pocketgirl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pocketgirl.helpers.AdIds;
import com.gartatra.pocketgirl.helpers.AppItem;
import com.gartatra.pocketgirl.helpers.SplashActivity;
import com.gartatra.pocketgirl.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (README): the stub server on the port the app is set to, then
 * SplashActivity, followed into the launcher, whose buttons and more-apps row are printed.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Unlike StubServerTest, the app's URL is not rewritten, so the server must bind that very
        // port, and start throws if the port is taken.
        StubServer server = StubServer.start(URI.create(AdIds.appsListUrl).getPort());
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            Intent next = shadowOf(splash).getNextStartedActivity();
            New_Start_Activity launcher = Robolectric.buildActivity(New_Start_Activity.class, next).setup().get();
            StubServerTest.waitFor(() -> launcher.appAdapter != null);
            System.out.println("Launcher shows:");
            printButtons(launcher.findViewById(android.R.id.content));
            StringBuilder row = new StringBuilder("More apps:");
            for (AppItem item : launcher.appItems) {
                row.append(" [").append(item.getAppName()).append("]");
            }
            System.out.println(row);
        } finally {
            server.stop();
        }
    }

    private static void printButtons(View view) {
        // Walks the view tree depth first and skips hidden TextViews. AdapterView children are not
        // walked, so list rows are left out and only the More apps line names the apps.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
