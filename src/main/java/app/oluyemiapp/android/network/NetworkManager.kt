/*
 * Turns ConnectivityManager default-network callbacks into LiveData values, and registers the
 * callback only while an observer is active.
 */
package app.oluyemiapp.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** Connectivity as a LiveData: true while the default network is up. */
class NetworkManager(context: Context) : LiveData<Boolean>() {

    /**
     * The !! throws at construction if no ConnectivityManager is returned.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Uses postValue rather than setValue because these callbacks arrive on a connectivity
        // thread, not the main thread.
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(false)
    }

    /**
     * If a default network is already up, registering calls onAvailable at once, so a new observer
     * gets true.
     */
    override fun onActive() = connectivityManager.registerDefaultNetworkCallback(callback)

    override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
}
