/*
 * Stand-in for Google Maps' GoogleMap (the map renderer in Google Play services can't be had
 * here): draws nothing, but keeps the markers added to it and the point the camera was last moved
 * to, so that they can be read back.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {
    private val addedMarkers = mutableListOf<MarkerOptions>()

    val markers: List<MarkerOptions>
        get() = addedMarkers.toList()

    var cameraTarget: LatLng? = null
        private set

    fun addMarker(options: MarkerOptions) {
        addedMarkers += options
    }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
    }
}
