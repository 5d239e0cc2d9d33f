/*
 * Serializable holder of an image-path list, tagged with two integers.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class EventImages(val tag: Int, val max: Int, var images: List<String>?) : Serializable
