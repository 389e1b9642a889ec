/*
 * from copies a Uri's bytes into a fresh cache file whose name ends with the source's name.
 * fileName works that name out from the content provider, the Uri path or the clock.
 */
package com.zaltefen.astrochakrascience.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a Uri into a new file of the cache directory, so a source that
 * already lies there is never overwritten while it is read.
 */
public class FileUtil {

    public static File from(Context context, Uri uri) throws IOException {
        // createTempFile inserts random digits, so "chart.pdf" becomes something like
        // copy_123_chart.pdf and two copies never collide. The caller owns deleting the file.
        File file = File.createTempFile("copy_", "_" + fileName(context, uri), context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; this turns that case into an IOException for the
            // caller.
            if (in == null)
                throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            int read;
            // Writes only the bytes just read, since the last chunk is usually shorter than 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private static String fileName(Context context, Uri uri) {
        String name = null;
        // Only content Uris carry a DISPLAY_NAME column; a file Uri goes straight to the path
        // fallback.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // getColumnIndex gives -1 when the provider has no display name column.
                    if (index >= 0)
                        name = cursor.getString(index);
                }
            }
        }
        // Falls back to the Uri's last path segment, then to a timestamp name when that is absent
        // or empty.
        if (name == null)
            name = uri.getLastPathSegment();
        if (name == null || name.isEmpty())
            name = "file_" + System.currentTimeMillis();
        // Keeps only the last path part, e.g. "a/b/c.jpg" gives "c.jpg", so the suffix holds no
        // separator.
        return new File(name).getName();
    }
}
