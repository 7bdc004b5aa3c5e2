/*
 * Adapter for the more-apps row: each item becomes the given row layout, with its name in
 * tv_app_name and its icon, fetched from the attachment URL by the shared image loader, in
 * iv_app_icon.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatra.pocketgirl.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the "more apps" list: the app's name and its icon, loaded from its attachment URL.
 */
public class AppGridAdapter extends ArrayAdapter<AppItem> {

    /**
     * Kept because ArrayAdapter's own copy of the layout id is private and not reachable from a
     * subclass.
     */
    private final int resource;

    public AppGridAdapter(Context context, int resource, ArrayList<AppItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only a new one is inflated, with attachToRoot false
        // so the parent adds it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        AppItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_app_name)).setText(item.getAppName());
        ImageLoader.getInstance().displayImage(item.getAttachment(), (ImageView) row.findViewById(R.id.iv_app_icon));
        return row;
    }
}
