/*
 * Checks that NetworkStateMonitor's isConnected flow follows the shadowed ConnectivityManager:
 * with INTERNET set, it emits true after connect; after the capabilities are cleared and the
 * network is reported lost, it emits false. Each wait is wrapped in withTimeout, so a missing
 * emission fails after 5 s instead of hanging.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkStateMonitorTest {

    @Test
    fun reportsConnectivityChanges() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(connectivity)
        val network = connectivity.activeNetwork!!
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        // The capabilities are set before the monitor exists, so connect starts from an online
        // network.
        shadow.setNetworkCapabilities(network, online)
        val monitor = NetworkStateMonitor(context)

        monitor.connect()
        withTimeout(5_000) { monitor.isConnected().first { it } }

        shadow.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        // The loss is delivered by hand to every callback registered with the shadow.
        shadow.networkCallbacks.forEach { it.onLost(network) }
        withTimeout(5_000) { monitor.isConnected().first { !it } }

        monitor.disconnect()
        // Makes runBlocking return Unit, since a JUnit test method must return void.
        Unit
    }
}
