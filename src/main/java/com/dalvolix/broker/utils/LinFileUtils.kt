package com.dalvolix.broker.utils

import android.content.Context
import android.net.Uri

/** The path of a picked file; the same lookup as [UriUtils]. */
object LinFileUtils {
    fun getPath(context: Context, uri: Uri): String = UriUtils.getPath(context, uri)
}
