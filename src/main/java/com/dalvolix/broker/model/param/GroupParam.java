/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.dalvolix.broker.model.param;

public class GroupParam {
}
