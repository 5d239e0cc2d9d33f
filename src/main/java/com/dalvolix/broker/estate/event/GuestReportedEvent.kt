/*
 * Holds no fields, so an instance carries meaning only through its type.
 */
package com.dalvolix.broker.estate.event

class GuestReportedEvent {
}
