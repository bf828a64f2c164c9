/*
 * Stand-in for Google Maps' MarkerOptions (Google Play services' map renderer can't be had here):
 * a marker's point and title, set in a chain (MarkerOptions().position(p).title(t)) and read back
 * from the GoogleMap stand-in.
 */
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set

    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String?) = apply { this.title = title }
}
