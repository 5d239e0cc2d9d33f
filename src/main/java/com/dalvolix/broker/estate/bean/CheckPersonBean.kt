/*
 * Pairs a title with its non-null list of person strings, and is Serializable.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class CheckPersonBean(var title: String, var person: List<String>) : Serializable {
}
