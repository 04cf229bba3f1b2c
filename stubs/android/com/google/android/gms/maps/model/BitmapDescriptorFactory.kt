// Stand-in for Google Play services' BitmapDescriptorFactory (map renderer), not the real library.
package com.google.android.gms.maps.model

/** A marker image; the stand-in only keeps the hue of a default marker. */
class BitmapDescriptor internal constructor(val hue: Float)

object BitmapDescriptorFactory {
    @JvmStatic
    fun defaultMarker(hue: Float) = BitmapDescriptor(hue)
}
