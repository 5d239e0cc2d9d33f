/*
 * Holds a single nullable type string, with data-class equality and copy support.
 */
package com.dalvolix.broker.model.entity

data class PushType(
        val type: String?
)
