// Stand-in for Google Play services' LatLng (map renderer), not the real library.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
