/*
 * Nearby-place entry pairing a display name with a drawable resource id.
 */
package com.dalvolix.broker.estate.bean

import android.support.annotation.DrawableRes

class MapNearby(val name: String, @DrawableRes val icon: Int)
