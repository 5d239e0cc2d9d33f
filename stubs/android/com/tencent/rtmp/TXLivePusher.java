// Stand-in for the Tencent LiteAV live pusher (a type only: the app declares one and never uses it).
package com.tencent.rtmp;

public class TXLivePusher {
}
