/*
 * Base of the ShowBox lists. When its view is created it sets up an empty adapter and, if query()
 * gives a path, starts an ApiLoader for the API base plus that path with itself as listener.
 * onResult parses the JSON array into movies and show() puts them into both the movies list and
 * the adapter in the same order, so a tapped position maps back to its movie. Subclasses override
 * query() to pick the endpoint, call keep() in their constructors to save their values, or call
 * show() with data of their own.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartatra.pocketgirl.MovieShowBox.a.Movie;
import com.gartatra.pocketgirl.MovieShowBox.b.ApiLoader;
import com.gartatra.pocketgirl.MovieShowBox.b.LoaderListener;
import com.gartatra.pocketgirl.MovieShowBox.c.Logger;
import com.gartatra.pocketgirl.helpers.AdIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ShowBox lists: movies by name, loaded from the API query that a subclass gives. A tap on a
 * movie opens its detail screen.
 */
public class ShowListFragment extends ListFragment implements LoaderListener {

    /**
     * Parallel to the adapter: movies.get(i) is the movie whose name is shown in row i.
     */
    protected final ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Null until onViewCreated runs, so show() and onResult need the view to exist first.
     */
    protected ArrayAdapter<String> adapter;

    /** The API path and query of this list, or null when it does not come from the server. */
    protected String query() {
        return null;
    }

    /** Keeps the list's values (key, value, ...) in its arguments, so that Android can restore it. */
    protected void keep(String... keysAndValues) {
        Bundle args = new Bundle();
        // Reads pairs two at a time: keep("ID", "12", "Name", "X") stores ID=12 and Name=X; the
        // count must be even.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Arguments are saved with the fragment, so a subclass rebuilt through its empty
        // constructor gets the same values back.
        setArguments(args);
    }

    /** A list with a Name (a search or a TV show) titles the screen with it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("Name")) {
            getActivity().setTitle(getArguments().getString("Name"));
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        // query() is called again to build the request, so it must give the same path both times;
        // a list without a query, such as favorites, is filled through show() instead.
        if (query() != null) {
            new ApiLoader(getActivity(), this).execute(AdIds.showBoxApi + query());
        }
    }

    @Override
    public void onResult(String result) {
        ArrayList<Movie> list = new ArrayList<>();
        try {
            // Input that is not a JSON array, or a row without id or name, stops parsing there;
            // the rows already read are still shown.
            JSONArray rows = new JSONArray(result);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Movie movie = new Movie();
                movie.id = row.getString("id");
                movie.name = row.getString("name");
                // optString gives an empty string when the key is absent, so these three fields
                // never stop the parse.
                movie.image = row.optString("image");
                movie.server = row.optString("server");
                movie.status = row.optString("status");
                list.add(movie);
            }
        } catch (JSONException e) {
            Logger.log("ShowList", "unreadable list: " + e);
        }
        show(list);
    }

    protected void show(ArrayList<Movie> list) {
        // Clearing both lists before refilling keeps movies and the adapter the same length and
        // order.
        movies.clear();
        movies.addAll(list);
        adapter.clear();
        for (Movie movie : list) {
            adapter.add(movie.name);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes movies directly, which holds because show() fills both lists in the
        // same order.
        Movie movie = movies.get(position);
        startActivity(new Intent(getActivity(), FrmMovieDetail.class).putExtra("ID", movie.id)
                .putExtra("Name", movie.name).putExtra("Image", movie.image)
                .putExtra("Server", movie.server).putExtra("Status", movie.status));
    }
}
