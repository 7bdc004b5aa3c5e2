/*
 * Fills the detail screen's info tab from the movie its FrmMovieDetail host holds: name, status
 * and server as text, and the image loaded by the shared image loader into the image view.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pocketgirl.MovieShowBox.a.Movie;
import com.gartatra.pocketgirl.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The detail screen's INFOMATION tab: the movie's name, status, server and image.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_info007, container, false);
        // Casts the host activity, so this fragment works only inside FrmMovieDetail.
        Movie movie = ((FrmMovieDetail) getActivity()).getMovie();
        ((TextView) view.findViewById(R.id.info_name)).setText(movie.name);
        ((TextView) view.findViewById(R.id.info_status)).setText("Status: " + movie.status);
        ((TextView) view.findViewById(R.id.info_server)).setText("Server: " + movie.server);
        // Uses the image loader that UIApplication initialises; the image view is filled once the
        // image has loaded.
        ImageLoader.getInstance().displayImage(movie.image, (ImageView) view.findViewById(R.id.info_image));
        return view;
    }
}
