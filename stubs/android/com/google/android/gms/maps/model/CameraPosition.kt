// Stand-in for Google Play services' CameraPosition (map renderer), not the real library.
package com.google.android.gms.maps.model

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
