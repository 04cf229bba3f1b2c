// Stand-in for Google Play services' OnMapReadyCallback (map renderer), not the real library.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
