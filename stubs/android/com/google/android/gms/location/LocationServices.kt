// Stand-in for Google Play services' LocationServices and FusedLocationProviderClient (the
// device's location), not the real library. The client answers from a last known location that
// can be set; it is null while the device has none.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Task

object LocationServices {
    /** The device's last known fix, which every client answers with; null when there is none. */
    @JvmStatic
    var lastKnownLocation: Location? = null

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()
}

class FusedLocationProviderClient internal constructor() {
    val lastLocation: Task<Location?>
        get() = Task(LocationServices.lastKnownLocation)
}
