/*
 * Holds the app's custom permission name strings inside the nested permission class.
 */
package com.dalvolix.broker;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalvolix.broker.permission.JPUSH_MESSAGE";

    public static final String RECEIVE_MSG = "com.dalvolix.broker.estate.permission.RECEIVE_MSG";
  }
}
