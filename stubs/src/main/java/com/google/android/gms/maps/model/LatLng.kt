/*
 * Stand-in for Google Maps' LatLng (Google Play services' map renderer can't be had here): a point
 * on the map, in degrees.
 */
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
