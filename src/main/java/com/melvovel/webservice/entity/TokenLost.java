package com.melvovel.webservice.entity;

/**
 * Posted on RxBus when the server answers that the login token is no longer valid.
 */
public class TokenLost {
}
