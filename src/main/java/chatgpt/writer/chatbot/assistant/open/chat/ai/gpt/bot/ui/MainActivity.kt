/*
 * Hosts the app's navigation and splash screen, and routes reminder intents and minute clock ticks
 * into MainActivityViewModel. In onCreate the splash listeners are installed, the nav graph is
 * inflated and its start is chosen by splashRedirect before it is assigned, and navSetupLifecycle
 * is then launched. Each intent, whether received at onStart or through onNewIntent, passes
 * through handleIntent, which forwards a reminder id once and then removes it. The time-tick
 * receiver is registered in onStart and unregistered in onStop, so ticks reach deviceTimeProvider
 * only while the activity is visible.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import common.NavigationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLog
import navigation.MainActivityViewModel
import navigation.SplashPreDrawListener
import navigation.navSetupLifecycle
import navigation.splashRedirect
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.SplashExitAnimationListener

class MainActivity : AppCompatActivity(), NavigationProvider {
    /**
     * Koin's viewModel delegate keeps this instance across configuration changes, which is why the
     * one-time startup work below is tied to savedInstanceState.
     */
    val viewModel by viewModel<MainActivityViewModel>()

    /**
     * The first access must come after setContentView, because the container fragment is not found
     * before the layout is inflated; the cast throws if that container is not a NavHostFragment.
     */
    val navController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager
            .findFragmentById(R.id.fragmentContainer) as NavHostFragment)
            .navController
    }

    override val appReadyFlow: Flow<Boolean>
        get() = viewModel.appReadyFlow

    /**
     * While registered, the system sends ACTION_TIME_TICK once a minute, and each tick is passed
     * to deviceTimeProvider.
     */
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.deviceTimeProvider.onTimeTicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API requires installSplashScreen before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main)

        // After recreation the ViewModel already exists, so startup runs only on a fresh launch;
        // viewModelScope lets it outlive the recreated activity.
        if (savedInstanceState == null) {
            viewModel.viewModelScope.launch { viewModel.onCreate() }
        }

        splashScreen.setOnExitAnimationListener(SplashExitAnimationListener(this))
        val view = findViewById<View>(android.R.id.content)!!
        view.viewTreeObserver.addOnPreDrawListener(SplashPreDrawListener(this, view))

        val graph = navController.navInflater.inflate(R.navigation.nav_graph_main)
        // The start destination has to be known before the graph is set
        runBlocking {
            // This blocks the main thread until splashRedirect returns.
            splashRedirect(graph)
        }
        navController.graph = graph

        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
            navSetupLifecycle()
        }
    }

    /**
     * A null intent is ignored, and the data URI is only logged; the only action taken is on
     * reminder_id.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val data = intent.data
        AppLog.debug("handleIntentArgs uri=$data")
        if (intent.hasExtra("reminder_id")) {
            // Because hasExtra was checked, the default of 0 is returned only when the extra holds
            // a value that is not an int.
            val reminderId = intent.getIntExtra("reminder_id", 0)
            // Consume the extra so the reminder is not opened again
            intent.removeExtra("reminder_id")
            viewModel.viewModelScope.launch { viewModel.onReminderNotificationReceived(reminderId) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent means the getIntent call in onStart reads this one, whose
        // reminder extra has already been removed.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // This covers the launch intent; onNewIntent covers later ones. Without the removal inside
        // handleIntent, every return to the foreground would open the reminder again.
        handleIntent(getIntent())
        val filter = IntentFilter().also {
            it.addAction(Intent.ACTION_TIME_TICK)
        }
        // Even though the receiver is not exported, system broadcasts such as ACTION_TIME_TICK are
        // still delivered to it.
        ContextCompat.registerReceiver(this, timeTickReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        AppLog.debug("registerReceiver: SystemTimeTick")
        // The next broadcast can be up to a minute away, and ticks sent while the activity was
        // stopped were missed, so the time is refreshed right away.
        viewModel.deviceTimeProvider.onTimeTicked()
    }

    override fun onStop() {
        super.onStop()
        AppLog.debug("unregisterReceiver: SystemTimeTick")
        // Unregistering a receiver that is not registered throws, so this must stay paired with
        // the registration in onStart.
        unregisterReceiver(timeTickReceiver)
    }
}
