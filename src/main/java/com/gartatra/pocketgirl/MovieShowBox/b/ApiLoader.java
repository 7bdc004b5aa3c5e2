/*
 * Runs one HTTP GET off the main thread and delivers the result on the main thread: doInBackground
 * returns the body or null, and onPostExecute passes a body to the listener or shows a toast for
 * null. A status other than 200 and any thrown exception both end as null.
 */
package com.gartatra.pocketgirl.MovieShowBox.b;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches one URL of the ShowBox API in the background and hands the body to its listener. A
 * failed load shows a toast instead.
 */
public class ApiLoader extends AsyncTask<String, Void, String> {

    private final Context context;
    private final LoaderListener listener;

    public ApiLoader(Context context, LoaderListener listener) {
        // Keeps the application context rather than the caller's; it is used only for the failure
        // toast.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // A fresh client for each load; its connections are shut down in finally whether the load
        // succeeds or fails.
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(params[0]));
            // Only status 200 yields a body; a 404, for example, falls through to null and so to
            // the toast.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
        } else {
            // Runs on the main thread, so the listener may update views directly.
            listener.onResult(result);
        }
    }
}
