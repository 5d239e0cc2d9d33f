/*
 * Receives each request's outcome as a success flag plus text.
 */
package com.dalvolix.broker.estate.http

interface HttpCallBack {
    fun result(success: Boolean, result: String)
}
