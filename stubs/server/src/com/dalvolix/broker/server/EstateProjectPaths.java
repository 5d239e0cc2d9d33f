/*
 * Part of the stand-in back end (see StubServer): the paths of estate new houses, commission, calculators, recruitment and live (issue 12).
 */
package com.dalvolix.broker.server;

final class EstateProjectPaths {

    private EstateProjectPaths() {
    }

    static void add(StubServer s) {
    }
}
