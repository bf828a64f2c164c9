/*
 * Stand-in for Google Maps' CameraUpdateFactory and CameraUpdate (Google Play services' map
 * renderer can't be had here): a camera move to a point, for GoogleMap.moveCamera.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdate(latLng)
}

class CameraUpdate internal constructor(val target: LatLng)
