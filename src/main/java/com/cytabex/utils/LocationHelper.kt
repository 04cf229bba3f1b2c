/*
 * Reads the device's location and turns coordinates into address fields. A permission check
 * accepts either location permission. The fused provider's last known fix is bridged into a
 * coroutine, and a reverse geocode runs on the IO dispatcher, filling blank strings for anything
 * the geocoder omits. getCurrentLocation does no permission check of its own, because the lint for
 * it is suppressed, so hasLocationPermission has to come first.
 */
package com.cytabex.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object LocationHelper {

    /** Asked for together; either one granted is enough. */
    val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * True when at least one of the two is granted, so a coarse-only grant still counts.
     */
    fun hasLocationPermission(context: Context): Boolean =
        PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** The device's last known fix, or null when it has none. */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(context: Context): Location? = suspendCancellableCoroutine { cont ->
        val task = LocationServices.getFusedLocationProviderClient(context).lastLocation
        // The task's result is null when the provider has no fix, and that null becomes the return
        // value as it is.
        task.addOnSuccessListener { cont.resume(it) }
        task.addOnFailureListener { cont.resumeWithException(it) }
    }

    /** Address fields for a form; a field the geocoder doesn't know is blank. */
    data class AddressDetails(
        val line1: String,
        val line2: String,
        val city: String,
        val pincode: String,
        val lat: Double,
        val lng: Double
    )

    /**
     * Only the first match is used. When the geocoder returns null or an empty list, every text
     * field is blank but lat and lng still echo the inputs.
     */
    suspend fun reverseGeocode(context: Context, lat: Double, lng: Double): AddressDetails =
        withContext(Dispatchers.IO) {
            /**
             * getFromLocation here is the blocking overload, which is why it runs inside the IO
             * dispatcher.
             */
            @Suppress("DEPRECATION")
            val a = Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()
            /**
             * For example, house number "12" and street "Main Street" give line1 "12 Main Street";
             * with neither, line1 falls back to the first formatted address line. city prefers
             * locality and falls back to subAdminArea.
             */
            AddressDetails(
                line1 = listOfNotNull(a?.subThoroughfare, a?.thoroughfare).joinToString(" ")
                    .ifBlank { a?.getAddressLine(0).orEmpty() },
                line2 = a?.subLocality.orEmpty(),
                city = (a?.locality ?: a?.subAdminArea).orEmpty(),
                pincode = a?.postalCode.orEmpty(),
                lat = lat,
                lng = lng
            )
        }
}
