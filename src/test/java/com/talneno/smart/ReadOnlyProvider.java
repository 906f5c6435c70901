/*
 * Base for content providers the tests register and only query: onCreate reports success, getType
 * and insert return null, and delete and update report zero rows, so a subclass needs only
 * implement query.
 */
package com.talneno.smart;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * A content provider of the phone's that the tests only read (an address book, a music library):
 * each one answers query, and nothing is written to it.
 */
abstract class ReadOnlyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
