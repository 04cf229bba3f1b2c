/*
 * Shows a Material dialog telling the user that the given pincode is not served yet. The "Notify
 * Me" button registers interest through the repository only when a mobile number is present, and a
 * toast reports the result. "OK", a tap outside or back simply closes the dialog.
 */
package com.cytabex.ui.booking

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.data.repository.AppRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Shared "service area not available" dialog. On confirm it calls
 * [AppRepository.notifyMeServiceArea] with the pincode and mobile number.
 *
 * activity must be an AppCompatActivity so we can host coroutines
 * via lifecycleScope; otherwise nothing is shown.
 */
fun showServiceAreaUnavailableDialog(
    activity: Activity,
    pincode: String,
    mobile: String?,
    repo: AppRepository,
) {
    if (activity !is AppCompatActivity) return
    MaterialAlertDialogBuilder(activity)
        .setTitle("Not available in your area yet")
        .setMessage(
            "We're not currently offering service at pincode $pincode.\n\n" +
            "We're expanding soon — tap below and we'll notify you the moment " +
            "we launch in your area!"
        )
        .setPositiveButton("Notify Me") { d, _ ->
            if (!mobile.isNullOrBlank()) {
                // The request runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed before it finishes.
                activity.lifecycleScope.launch {
                    val r = repo.notifyMeServiceArea(pincode, mobile)
                    // Success needs a result that holds exactly true. A failed result (null from
                    // getOrNull) and a false value both show the error toast.
                    if (r.getOrNull() == true) Toast.makeText(activity,
                        "Thanks! We'll notify you when we launch here.",
                        Toast.LENGTH_LONG).show()
                    else Toast.makeText(activity,
                        "Something went wrong — please try again.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity,
                    "Please enter your mobile number first.",
                    Toast.LENGTH_SHORT).show()
            }
            // The dialog closes at once, without waiting for the request. Each later toast uses
            // the activity, not the dialog.
            d.dismiss()
        }
        .setNegativeButton("OK", null)
        .setCancelable(true)
        .show()
}
