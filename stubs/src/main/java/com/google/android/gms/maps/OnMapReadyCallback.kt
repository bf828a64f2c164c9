/*
 * Stand-in for Google Maps' OnMapReadyCallback (Google Play services' map renderer can't be had
 * here): what SupportMapFragment.getMapAsync calls back with its GoogleMap.
 */
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
