// Stand-in for Google Play services' GoogleMap (a map renderer), not the real library.
// Nothing is drawn: the map only keeps the markers added to it and where its camera points.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {

    val uiSettings = UiSettings()

    private val added = mutableListOf<Marker>()

    /** The markers added so far, oldest first. */
    val markers: List<Marker> get() = added

    /** Where the camera points; it starts on (0, 0) at zoom 0 until the code moves it. */
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set

    fun addMarker(options: MarkerOptions): Marker? {
        val position = options.position ?: return null
        return Marker(position, options.title, options.icon).also { added.add(it) }
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom ?: cameraPosition.zoom)
    }

    /** No animation is drawn, so the camera lands at once. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)
}

class UiSettings internal constructor() {
    var isZoomControlsEnabled = false
}
