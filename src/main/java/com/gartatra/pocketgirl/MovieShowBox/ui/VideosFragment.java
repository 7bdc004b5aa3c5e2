/*
 * Lists a movie's videos by name from the videos endpoint, keyed by the id of the movie its
 * FrmMovieDetail host holds. It replaces the base parsing: names go into the adapter and URLs into
 * a parallel list, and a tap hands that row's URL to the system as a view intent.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.gartatra.pocketgirl.MovieShowBox.c.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The detail screen's VIDEOS tab: the movie's videos by name; a tap plays the video's URL.
 */
public class VideosFragment extends ShowListFragment {

    /**
     * urls.get(i) is the URL for adapter row i; the inherited movies list is never filled here.
     */
    private final ArrayList<String> urls = new ArrayList<>();

    @Override
    protected String query() {
        return "videos?id=" + Uri.encode(((FrmMovieDetail) getActivity()).getMovie().id);
    }

    @Override
    public void onResult(String result) {
        // Both lists are cleared first so that each load starts them from the same empty state.
        adapter.clear();
        urls.clear();
        try {
            JSONArray rows = new JSONArray(result);
            for (int i = 0; i < rows.length(); i++) {
                adapter.add(rows.getJSONObject(i).getString("name"));
                urls.add(rows.getJSONObject(i).getString("url"));
            }
        } catch (JSONException e) {
            Logger.log("Videos", "unreadable list: " + e);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // ACTION_VIEW lets the system choose which installed app opens or plays the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
    }
}
