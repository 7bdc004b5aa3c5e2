/*
 * Lists TV shows of one ordering from the tvshows endpoint; each show is parsed as a Movie, and a
 * tap opens FrmCategory for that show instead of the movie detail screen.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gartatra.pocketgirl.MovieShowBox.a.Movie;

/**
 * TV shows of one order: updated, popular, new or rating. A tap opens the show's episodes.
 */
public class TvShowListFragment extends ShowListFragment {

    public TvShowListFragment() {
    }

    public TvShowListFragment(String type) {
        keep("type", type);
    }

    @Override
    protected String query() {
        return "tvshows?type=" + getArguments().getString("type");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Movie show = movies.get(position);
        // The show's image field is sent under the Icon key, alongside its id and name.
        startActivity(new Intent(getActivity(), FrmCategory.class).putExtra("ID", show.id)
                .putExtra("Name", show.name).putExtra("Icon", show.image));
    }
}
