/*
 * Part of the stand-in back end (see StubServer): the paths of OA colleague circle, contacts, customers, statistics and mail (issue 10).
 */
package com.dalvolix.broker.server;

final class OaContactPaths {

    private OaContactPaths() {
    }

    static void add(StubServer s) {
    }
}
