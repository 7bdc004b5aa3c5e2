package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.os.Bundle;

/**
 * Movies of one order: updated, popular, new, rating or 3d.
 */
public class MovieListFragment extends ShowListFragment {

    public MovieListFragment() {
    }

    public MovieListFragment(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected String query() {
        return "movies?type=" + getArguments().getString("type");
    }
}
