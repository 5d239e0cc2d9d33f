package com.melvovel.webservice.entity;

import java.util.List;

/**
 * The reply envelope whose data is a JSON array.
 */
public class ArrEntity<T> extends ObjEntity<List<T>> {
}
