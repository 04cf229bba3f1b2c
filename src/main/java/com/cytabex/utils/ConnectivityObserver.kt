package com.cytabex.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object ConnectivityObserver {

    /**
     * Emits once each time the device gets a network back after having none. A network that is
     * already up when collection starts is not a reconnect and emits nothing.
     */
    fun observeReconnect(context: Context): Flow<Unit> = callbackFlow {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            private var offline = cm.activeNetwork == null

            override fun onAvailable(network: Network) {
                if (offline) trySend(Unit)
                offline = false
            }

            override fun onLost(network: Network) {
                offline = true
            }
        }
        cm.registerDefaultNetworkCallback(callback)
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }
}
