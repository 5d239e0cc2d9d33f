/*
 * Part of the stand-in back end (see StubServer): the paths of the decoration part (issue 13).
 */
package com.dalvolix.broker.server;

final class DecorationPaths {

    private DecorationPaths() {
    }

    static void add(StubServer s) {
    }
}
