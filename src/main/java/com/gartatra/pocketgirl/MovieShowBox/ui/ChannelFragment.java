package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gartatra.pocketgirl.MovieShowBox.a.Channel;

/**
 * The episodes of one TV show; the screen is titled with the show's name.
 */
public class ChannelFragment extends ShowListFragment {

    public ChannelFragment() {
    }

    public ChannelFragment(Channel channel) {
        Bundle args = new Bundle();
        args.putString("ID", channel.id);
        args.putString("Name", channel.name);
        args.putString("Icon", channel.icon);
        setArguments(args);
    }

    @Override
    protected String query() {
        return "channel?id=" + Uri.encode(getArguments().getString("ID"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getArguments().getString("Name"));
    }
}
