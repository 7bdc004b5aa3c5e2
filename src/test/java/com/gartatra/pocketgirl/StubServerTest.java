/*
 * Base for tests that need network answers. Before each test a StubServer starts on a free port
 * and both static AdIds URLs are pointed at it. After each test it is stopped, so a URL one test
 * changes is reset for the next.
 */
package com.gartatra.pocketgirl;

import android.os.Looper;
import android.widget.ListAdapter;

import com.gartatra.pocketgirl.helpers.AdIds;
import com.gartatra.pocketgirl.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stub server on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AdIds.appsListUrl = server.url() + "apps";
        AdIds.showBoxApi = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where background loads post their results, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 s, and returns silently on timeout,
        // so callers must assert the outcome themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }
}
