/*
 * Update-check request carrying the caller's current version number and a client platform code.
 */
package com.dalvolix.broker.model.param;

/**
 * 描述：检查更新的参数
 */
public class UpdateInfoParam {


    /**
     * curVersion : 版本号
     * client  1:Android 2:IOS 3:PC
     */

    private int curVersion;

    private int client;

    public UpdateInfoParam(int curVersion) {
        // Client code is fixed at 1, Android per the list above, and the class gives no setter for
        // it, so it keeps that value.
        this.client=1;
        this.curVersion = curVersion;
    }

    public int getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(int curVersion) {
        this.curVersion = curVersion;
    }
}
