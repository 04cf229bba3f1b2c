// Stand-in for Google Play services' Task (a finished asynchronous result), not the real library.
// The stand-in's tasks are complete when made and never fail, so success listeners run at once and
// failure listeners never run.
package com.google.android.gms.tasks

class Task<T> internal constructor(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        listener.onSuccess(result)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
