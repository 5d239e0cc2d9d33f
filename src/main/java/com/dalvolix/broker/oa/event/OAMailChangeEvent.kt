/*
 * An empty marker class with no fields, so the event type alone is the message.
 */
package com.dalvolix.broker.oa.event

class OAMailChangeEvent()
