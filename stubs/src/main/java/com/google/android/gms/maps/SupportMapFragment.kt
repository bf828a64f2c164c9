/*
 * Stand-in for Google Maps' SupportMapFragment (the map renderer in Google Play services can't be
 * had here), as layouts name it (com.google.android.gms.maps.SupportMapFragment) and MapsActivity
 * and the store screen find it: a Fragment that shows a plain grey placeholder instead of a map.
 * getMapAsync calls back on the main thread with the fragment's one GoogleMap, which keeps the
 * markers and camera it is given; a test reads them back through its own getMapAsync call.
 */
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(Color.LTGRAY) }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
