/*
 * Part of the stand-in back end (see StubServer): the paths of OA attendance, notices, work reports and tasks (issue 9).
 */
package com.dalvolix.broker.server;

final class OaWorkPaths {

    private OaWorkPaths() {
    }

    static void add(StubServer s) {
    }
}
