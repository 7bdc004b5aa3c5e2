/*
 * Shows the stored favorites, read again on every resume so changes made on the detail screen
 * appear on return; query() stays null, so no server load starts.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import com.gartatra.pocketgirl.MovieShowBox.a.FavoritesStore;

/**
 * The favorite movies, read again from the store each time the list comes to the front.
 */
public class FavoritesFragment extends ShowListFragment {

    @Override
    public void onResume() {
        super.onResume();
        show(FavoritesStore.getFavorites(getActivity()));
    }
}
