/*
 * Lists movies of one ordering from the movies endpoint; type "popular", for example, gives the
 * path movies?type=popular.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

/**
 * Movies of one order: updated, popular, new, rating or 3d.
 */
public class MovieListFragment extends ShowListFragment {

    public MovieListFragment() {
    }

    public MovieListFragment(String type) {
        keep("type", type);
    }

    @Override
    protected String query() {
        return "movies?type=" + getArguments().getString("type");
    }
}
