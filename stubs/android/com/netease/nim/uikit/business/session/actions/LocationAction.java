// Stand-in for the NetEase NIM UI kit location action: picks a place through the location
// provider set on NimUIKit and sends it as a location message.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class LocationAction extends BaseAction {

    public LocationAction() {
        super(0, 0);
    }

    @Override
    public void onClick() {
        if (NimUIKit.getLocationProvider() == null) return;
        NimUIKit.getLocationProvider().requestLocation(getActivity(), (longitude, latitude, address) ->
                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address)));
    }
}
