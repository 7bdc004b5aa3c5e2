/*
 * Lists the movies a search key returns; the Name argument titles the screen.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.net.Uri;

/**
 * Movies whose name holds the search key.
 */
public class SearchFragment extends ShowListFragment {

    public SearchFragment() {
    }

    public SearchFragment(String key, String name) {
        keep("Key", key, "Name", name);
    }

    @Override
    protected String query() {
        // The key is URL-encoded, so a key such as star wars is sent as star%20wars.
        return "search?key=" + Uri.encode(getArguments().getString("Key"));
    }
}
