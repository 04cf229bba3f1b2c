// Stand-in for Google Play services' SupportMapFragment (a map renderer), not the real library.
// It is a plain androidx Fragment that draws nothing; it hands the code one GoogleMap stand-in,
// which keeps its markers and camera so code and tests can read them back.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val map = GoogleMap()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context)

    /** The map is handed over on the main thread, after the call returns, as a real map would be. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
