/*
 * Lists one TV show's episodes by querying the channel endpoint with the show's id.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.net.Uri;

import com.gartatra.pocketgirl.MovieShowBox.a.Channel;

/**
 * The episodes of one TV show.
 */
public class ChannelFragment extends ShowListFragment {

    /**
     * Empty constructor so Android can recreate the fragment; its arguments then come back from
     * the saved state.
     */
    public ChannelFragment() {
    }

    public ChannelFragment(Channel channel) {
        keep("ID", channel.id, "Name", channel.name, "Icon", channel.icon);
    }

    @Override
    protected String query() {
        // Uri.encode escapes the id so characters such as & or spaces stay inside the id
        // parameter.
        return "channel?id=" + Uri.encode(getArguments().getString("ID"));
    }
}
