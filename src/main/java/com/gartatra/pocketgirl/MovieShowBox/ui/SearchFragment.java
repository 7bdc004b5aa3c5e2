package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Movies whose name holds the search key; the screen is titled with the search's name.
 */
public class SearchFragment extends ShowListFragment {

    public SearchFragment() {
    }

    public SearchFragment(String key, String name) {
        Bundle args = new Bundle();
        args.putString("Key", key);
        args.putString("Name", name);
        setArguments(args);
    }

    @Override
    protected String query() {
        return "search?key=" + Uri.encode(getArguments().getString("Key"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getArguments().getString("Name"));
    }
}
