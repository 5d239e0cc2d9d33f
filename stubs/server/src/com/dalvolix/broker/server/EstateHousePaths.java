/*
 * Part of the stand-in back end (see StubServer): the paths of the estate dashboard, second-hand houses and clients (issue 11).
 */
package com.dalvolix.broker.server;

final class EstateHousePaths {

    private EstateHousePaths() {
    }

    static void add(StubServer s) {
    }
}
