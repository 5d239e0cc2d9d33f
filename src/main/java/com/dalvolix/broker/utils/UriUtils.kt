/*
 * getPath hands a non-null Uri to find, which tries three cases in order: a file Uri, a document
 * from one of the three providers it knows, and any other content Uri. queryData reads the DATA
 * column of the first matching row. A null from any of these becomes "".
 */
package com.dalvolix.broker.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * The file path behind a Uri that a picker returns: file Uris, media content Uris and the
 * documents of the media and external-storage providers; "" when it has no file path.
 */
object UriUtils {

    fun getPath(context: Context, uri: Uri?): String = uri?.let { find(context, it) } ?: ""

    private fun find(context: Context, uri: Uri): String? {
        // A file Uri already holds its path.
        if ("file".equals(uri.scheme, true)) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split on colons; for example, "primary:DCIM/a.jpg" from external
            // storage becomes the external storage directory plus "/DCIM/a.jpg".
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if (parts.size > 1) "${Environment.getExternalStorageDirectory()}/${parts[1]}" else null
                "com.android.providers.media.documents" -> {
                    // The first part picks the media table, with anything other than "video" or
                    // "audio" read as images, and the second part is the row id matched against
                    // _id; for example, "image:42" queries images with _id 42.
                    val content = when (parts[0]) {
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    queryData(context, content, "_id=?", arrayOf(parts[1]))
                }
                "com.android.providers.downloads.documents" -> queryData(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), parts.last().toLongOrNull() ?: return null), null, null)
                else -> null
            }
        }
        // Only content Uris that are not documents reach here; they are queried directly, and any
        // other scheme has no path.
        return if ("content".equals(uri.scheme, true)) queryData(context, uri, null, null) else null
    }

    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? =
            try {
                // Only the DATA column is requested. A null cursor or an empty result gives null.
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
                }
            } catch (e: Exception) {
                // Any failure, including a missing DATA column from getColumnIndexOrThrow, gives
                // null instead of propagating.
                null
            }
}
