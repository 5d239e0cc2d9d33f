/*
 * Part of the stand-in back end (see StubServer): the paths of OA approvals (issue 8).
 */
package com.dalvolix.broker.server;

final class OaApprovalPaths {

    private OaApprovalPaths() {
    }

    static void add(StubServer s) {
    }
}
