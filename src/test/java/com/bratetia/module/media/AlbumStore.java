package com.bratetia.module.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store for pictures saved to the album (Robolectric's own refuses the "image/*" type that blankj's
 * save2Album inserts with): rows keep their values, each row's file lies in target/album.
 */
public final class AlbumStore extends ContentProvider {
    private final java.util.List<ContentValues> rows = new java.util.ArrayList<>();

    public static void install() {
        org.robolectric.Robolectric.setupContentProvider(AlbumStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME});
        ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
        cursor.addRow(new Object[]{file(uri).getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    private static File file(Uri uri) {
        File dir = new File("target/album");
        dir.mkdirs();
        return new File(dir, ContentUris.parseId(uri) + ".img").getAbsoluteFile();
    }
}
