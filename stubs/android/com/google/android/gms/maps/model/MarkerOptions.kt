// Stand-in for Google Play services' MarkerOptions and Marker (map renderer), not the real library.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

/** A marker on the map; moving it only changes [position]. */
class Marker internal constructor(
    var position: LatLng,
    val title: String?,
    val icon: BitmapDescriptor?
)
