/*
 * Turns a picked image's Uri into a file path. getPath first sorts the Uri by whether it is a
 * document Uri and by its provider authority. It then either builds the path straight from the
 * document id, or turns the Uri into a media-store or downloads query for getDataColumn to run.
 * getDataColumn is the only place that touches the content resolver: it reads the DATA column of
 * the first matching row and turns any failure into null. A document from a provider not listed
 * here, or an external-storage document on a volume other than primary, falls through to the final
 * null.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked image's Uri: a document from the storage, downloads or media
 * providers, a plain content Uri from the media store or a file Uri. Returns null when the Uri
 * names no file on the device.
 */
public class ImageFilePath {

    /**
     * Branch order matters: a document Uri also has the content scheme, so the document check must
     * come first or the document id would never be parsed.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/photo.jpg"
                String[] split = documentId.split(":");
                // Only the primary volume is mapped. For example, id "primary:DCIM/photo.jpg"
                // gives split[1] "DCIM/photo.jpg", which is appended after the external storage
                // directory and a slash.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the file path itself, so dropping the four-character prefix
                // is the whole answer.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                if (documentId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                }
                return getDataColumn(context, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = documentId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A type other than image, video or audio leaves contentUri null, and
                // getDataColumn returns null for it. The id is bound to the placeholder rather
                // than pasted into the selection.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row only. A null cursor, no rows, or any exception,
     * including a missing DATA column, gives null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return from
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
