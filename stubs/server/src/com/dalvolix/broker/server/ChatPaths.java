/*
 * Part of the stand-in back end (see StubServer): the paths of chat, contacts and groups, and the common screens (issue 14).
 */
package com.dalvolix.broker.server;

final class ChatPaths {

    private ChatPaths() {
    }

    static void add(StubServer s) {
    }
}
