// Stand-in for the NetEase NIM UI kit chat-screen customization (handed to the chat screens; the
// stand-in sets nothing in it).
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
