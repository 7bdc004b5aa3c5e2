/*
 * Keeps favorite movies in one SQLite table keyed by movie id. findFavorite, addFavorite and
 * removeFavorite all go through one shared helper that open creates and close releases, so open
 * must run before them; only findFavorite checks for a missing helper and returns null.
 * getFavorites instead builds its own short-lived helper, reads every row and closes it, so it
 * works whether or not open was called. All reads go through one cursor loop that maps each row's
 * five columns onto a Movie.
 */
package com.gartatra.pocketgirl.MovieShowBox.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The user's favorite movies, kept in an SQLite table across runs. The detail screen opens the
 * store for its lookups and changes; getFavorites reads it on its own.
 */
public class FavoritesStore extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";
    /**
     * The helper that open creates and the lookup and change methods use; null until open first
     * runs, and a later open replaces it.
     */
    private static FavoritesStore store;

    private FavoritesStore(Context context) {
        // Passes the application context rather than the caller's, so the helper does not hold on
        // to an activity; version 1 is the schema onCreate builds.
        super(context.getApplicationContext(), "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so one movie id maps to at most one row; the other columns mirror
        // Movie's fields.
        db.execSQL("CREATE TABLE favorites (id TEXT PRIMARY KEY, name TEXT, image TEXT, server TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void open(Context context) {
        store = new FavoritesStore(context);
    }

    /**
     * Closes the shared helper's database if open ever ran; the field still holds the helper, and
     * a later query through it opens the database again.
     */
    public static void close(Context context) {
        if (store != null) {
            store.close();
        }
    }

    /**
     * Reads every row through a fresh helper that is closed in finally, so the returned list does
     * not depend on the shared store.
     */
    public static ArrayList<Movie> getFavorites(Context context) {
        FavoritesStore reader = new FavoritesStore(context);
        try {
            return read(reader, null, null);
        } finally {
            reader.close();
        }
    }

    /** The stored movie with the same id, or null when there is none or the store was never opened. */
    public static Movie findFavorite(Movie movie) {
        if (store == null) {
            return null;
        }
        // The id is bound as a query argument rather than pasted into the clause.
        ArrayList<Movie> found = read(store, "id = ?", new String[]{movie.id});
        // Because id is the primary key, at most one row can match, so the first is the only one.
        return found.isEmpty() ? null : found.get(0);
    }

    public static void addFavorite(Movie movie) {
        ContentValues values = new ContentValues();
        values.put("id", movie.id);
        values.put("name", movie.name);
        values.put("image", movie.image);
        values.put("server", movie.server);
        values.put("status", movie.status);
        // CONFLICT_REPLACE makes adding an already-stored id overwrite that row instead of
        // failing, so adding the same movie twice still leaves one row.
        store.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void removeFavorite(Movie movie) {
        // Deleting an id that is not stored changes nothing.
        store.getWritableDatabase().delete(TABLE, "id = ?", new String[]{movie.id});
    }

    /**
     * Maps every row the selection matches; a null selection and null args mean all rows. Columns
     * are found by name, so their order in the table does not matter.
     */
    private static ArrayList<Movie> read(FavoritesStore helper, String selection, String[] args) {
        ArrayList<Movie> movies = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Movie movie = new Movie();
                movie.id = cursor.getString(cursor.getColumnIndex("id"));
                movie.name = cursor.getString(cursor.getColumnIndex("name"));
                movie.image = cursor.getString(cursor.getColumnIndex("image"));
                movie.server = cursor.getString(cursor.getColumnIndex("server"));
                movie.status = cursor.getString(cursor.getColumnIndex("status"));
                movies.add(movie);
            }
        } finally {
            // Closed in finally so that a failing read still frees the cursor.
            cursor.close();
        }
        return movies;
    }
}
