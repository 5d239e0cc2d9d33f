/*
 * Adds nothing of its own; all callback handling comes from WXCallbackActivity.
 */
package com.dalvolix.broker.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity :WXCallbackActivity(){

}
