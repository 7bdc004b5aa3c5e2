/*
 * Callback that ApiLoader calls on the main thread with a non-null response body.
 */
package com.gartatra.pocketgirl.MovieShowBox.b;

/**
 * Receives the body of a finished load.
 */
public interface LoaderListener {
    void onResult(String result);
}
