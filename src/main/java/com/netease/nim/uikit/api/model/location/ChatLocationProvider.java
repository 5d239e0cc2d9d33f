/*
 * Connects the LocationProvider interface to the two map screens. requestLocation opens
 * LocatingActivity, which later reports the chosen point to the given callback, and openMap shows
 * a fixed point in LocationDetailActivity.
 */
package com.netease.nim.uikit.api.model.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.business.session.activity.LocatingActivity;
import com.netease.nim.uikit.business.session.activity.LocationDetailActivity;

public class ChatLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, LocationProvider.Callback callback) {
        LocatingActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context,LocationDetailActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones LocationDetailActivity.initData reads back; a missing key
        // there leaves 0.0 or null.
        bundle.putDouble("longitude",longitude);
        bundle.putDouble("latitude",latitude);
        bundle.putString("address",address);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
