/*
 * Tracks whether the device's active network has internet capability and exposes the result as a
 * StateFlow that starts as false. connect registers a ConnectivityManager callback at most once,
 * guarded by isRegistered, and disconnect unregisters it the same way. The flow keeps its last
 * value after disconnecting. Each connect and each available or lost event calls
 * checkNetworkState, which waits one second on a background scope and then reads the active
 * network's capabilities again.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.AppLog

class NetworkStateMonitor(
    context: Context
) : NetworkStateManager {
 
    private var isRegistered = false

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * SupervisorJob keeps one failed check from cancelling the scope and the checks launched after
     * it.
     */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val connectionState: MutableStateFlow<Boolean> =
        MutableStateFlow(false) // internet connectivity
    private val connectedState: StateFlow<Boolean> =
        connectionState.asStateFlow()

    /**
     * Both events ignore the network passed in and recheck the active network. Losing a network
     * that is not the active one therefore leaves the state true if the active network still has
     * internet.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLog.log("onAvailable Network")
            checkNetworkState()
        }
        override fun onLost(network: Network) {
            AppLog.log("onLost Network")
            checkNetworkState()
        }
    }

    override fun connect() {
        AppLog.log("registerNetworkCallback: isRegistered=${isRegistered}")
        if (!this.isRegistered) {
            val networkRequest = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            isRegistered = true
            checkNetworkState()
        }
    }
    override fun disconnect() {
        AppLog.log("unregisterNetworkCallback: isRegistered=${isRegistered}")
        if (isRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            isRegistered = false
        }
    }

    private fun checkNetworkState() {
        scope.launch {
            // Wait a second before reading the network capabilities
            delay(1000L)

            // Overlapping checks each wait their own second, so a burst of events produces several
            // writes, and the last one to finish sets the state.
            var isConnected = false

            // Store whether the active network has internet capability
            connectionState.update { prevValue ->
                val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                isConnected = activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

               isConnected
            }

            AppLog.log("checkNetworkState: isConnected=${isConnected}")
        }
    }

 
    override fun isConnected(): StateFlow<Boolean> = connectedState
    
}
