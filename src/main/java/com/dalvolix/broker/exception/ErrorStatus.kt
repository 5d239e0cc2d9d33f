/*
 * Integer result codes: SUCCESS is zero, and the others, 1002 to 1006, sort failures into kinds.
 */
package com.dalvolix.broker.exception

object ErrorStatus {
    const val SUCCESS = 0
    const val NETWORK_ERROR = 1003
    const val SERVER_ERROR = 1004
    const val UNKNOWN_ERROR = 1002
    const val API_ERROR = 1005
    const val API_DATA_ERROR = 1006

}
