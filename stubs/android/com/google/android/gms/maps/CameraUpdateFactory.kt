// Stand-in for Google Play services' CameraUpdateFactory (map renderer), not the real library.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** A camera move: the point to look at and, when given, the zoom (null keeps the current one). */
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
