/*
 * Lists the names of the files in the app-specific Downloads folder on external storage,
 * rebuilding the list on each resume so files added meanwhile show up.
 */
package com.gartatra.pocketgirl.MovieShowBox.ui;

import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The names of the files in the app's download folder.
 */
public class DownloadFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> names = new ArrayList<>();
        File[] files = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the folder cannot be read, which leaves the list empty
        // instead of failing.
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
