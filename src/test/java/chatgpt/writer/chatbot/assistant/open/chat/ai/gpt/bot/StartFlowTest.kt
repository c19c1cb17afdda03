/*
 * Drives MainActivity under Robolectric through its real start-up and checks where navigation
 * lands: first-launch onboarding into the paywall, a later launch held on the splash, each
 * settings row, and the pro banner's native paywall. Every test first builds the activity with
 * launch, then moves the main looper on with idle, because work posted to the main thread runs
 * only when the shadow looper is advanced. The app's objects are read and seeded through Koin's
 * GlobalContext. The After hook stops Koin and clears SolleBex.instance so that the next test's
 * application start creates both again.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot

import app.reminders.waitFor
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing2.GoogleBillingService
import app.billing2.GoogleBillingService.BillingException
import app.domain.OnboardingPreferences
import app.lifecycle.AppLifecycleState
import app.model.AppVersion
import app.model.ConnectionState
import app.repository.BillingRepository
import app.settings.ui.SettingsOptionsAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.MainActivity
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BillingConnectionErrorAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner
import connection.NetworkStateManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import sollebex.SolleBex

/** Splash, onboarding and settings, each from MainActivity's own start. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * Assigned only by launch, so every test must call launch before it touches nav or any view;
     * otherwise the lateinit read throws.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, so it always reads the controller of the activity built
     * by the latest launch.
     */
    private val nav get() = activity.navController

    @After
    fun stop() {
        // Starting Koin while a previous container is still running throws, so it is stopped here
        // to let the next test's application start Koin afresh.
        stopKoin()
        SolleBex.instance = null // ChatApp sets it once per process; each test starts ChatApp anew
    }

    /**
     * Advances the main looper's clock by the given span (2 s by default) and runs every task due
     * within it, so app delays are reached by looper time, not wall time.
     */
    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * For a later launch, onboarding is marked shown before the activity exists, and runBlocking
     * makes those calls finish first so the start already sees them; setup() then takes the
     * activity through create, start and resume.
     */
    private fun launch(laterLaunch: Boolean) {
        if (laterLaunch) runBlocking {
            GlobalContext.get().get<OnboardingPreferences>().run { resetFirstLaunch(); setOnboardingShown() }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The HTML paywall, or the native one it falls back to when the banner config turns it off. */
    private fun assertPaywall(source: SubscriptionSource) {
        // Either destination counts, since the paywall may be the HTML one or the native one.
        assertTrue(nav.currentDestination?.id in setOf(R.id.snDynamicSubscriptionFragment, R.id.dynamicSubscriptionFragment))
        val args = nav.currentBackStackEntry!!.arguments!!
        // The nav arguments hold a parcelable under the key "DynamicSubscriptionArgs"; its source
        // records which entry point opened the paywall.
        assertEquals(source, BundleCompat.getParcelable(args, "DynamicSubscriptionArgs", DynamicSubscriptionArgs::class.java)!!.source)
    }

    @Test
    fun firstLaunchOnboardingContinuesThroughThreePagesToThePaywallWhichClosesToMain() {
        launch(laterLaunch = false)
        idle()
        activity.onBackPressedDispatcher.onBackPressed() // back on onboarding hides the app
        idle()
        // Checks that back moved the task to the background rather than finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        // Each click on the button advances the pager one page, so after clicks 1 and 2
        // currentItem equals the click count; the third click leaves onboarding.
        for (page in 1..3) {
            activity.requireViewById<View>(R.id.button).performClick()
            idle()
            if (page < 3) assertEquals(page, activity.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).currentItem)
        }
        waitFor { nav.currentDestination?.id != R.id.onboardingFragment } // onboarding shown is stored first
        assertPaywall(SubscriptionSource.ONBOARDING)
        // Onboarding is popped from the back stack, so back from the paywall cannot return to it.
        assertTrue(nav.currentBackStack.value.none { it.destination.id == R.id.onboardingFragment })
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // After back, exactly the graph root and the main screen remain.
        assertEquals(listOf(R.id.nav_graph_main, R.id.mainFragment), nav.currentBackStack.value.map { it.destination.id })
    }

    @Test
    fun laterLaunchAfterAnUpgradeHoldsTheSplashUntilReadyThenShowsMainAndTicksTheClock() {
        // Seeds a stored current version before launch, so the start sees a version different from
        // this build and treats it as an upgrade.
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        runBlocking { store.edit { it[stringPreferencesKey("CURRENT_APP_VERSION")] = "1.7.5.43" } }
        launch(laterLaunch = true)
        val content = activity.requireViewById<View>(android.R.id.content)
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        assertTrue(content.viewTreeObserver.dispatchOnPreDraw()) // the first frame is held
        // Gives the splash's start-up work eight seconds of looper time to finish.
        idle(8)
        assertTrue(activity.viewModel.appReadyFlow.value)
        // Once appReadyFlow is true, the pre-draw listener stops cancelling frames and the first
        // frame is drawn.
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        val versions = runBlocking { store.data.first() }.asMap().mapKeys { it.key.name }
        // The upgrade moves the seeded value to PREVIOUS_APP_VERSION and writes this build's
        // version name and code, joined by a dot, as the current one.
        assertEquals("1.7.5.43", versions["PREVIOUS_APP_VERSION"])
        assertEquals("${BuildConfig.VERSION_NAME}.${BuildConfig.VERSION_CODE}", versions["CURRENT_APP_VERSION"])
        // a stored version of fewer parts reads its missing parts as 0
        assertEquals(AppVersion(1, 7, 5, 0), AppVersion("1.7.5"))
        assertEquals(AppLifecycleState.State.FOREGROUND, GlobalContext.get().get<AppLifecycleState>().state.value)

        // After a minute of looper time, the time-tick broadcast must make the provider publish a
        // later time than the value read before.
        val time = activity.viewModel.deviceTimeProvider.observeCurrentTime()
        val before = time.value
        idle(60)
        activity.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        idle(1)
        assertTrue(time.value.after(before))
    }

    /**
     * A tall screen lets RecyclerView lay out and bind all rows up to index 7;
     * findViewHolderForAdapterPosition finds only rows that are bound.
     */
    @Test
    @Config(qualifiers = "h900dp")
    fun eachSettingsOptionOpensItsIntentOrScreen() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork!!
        // Replaces the active network's capabilities with a fresh set, adding INTERNET only when
        // on is true.
        fun online(on: Boolean) = shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            if (on) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        online(true)
        launch(laterLaunch = true)
        idle(8)
        activity.requireViewById<View>(R.id.settingsBtn).performClick()
        idle()
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
        val connected = GlobalContext.get().get<NetworkStateManager>().isConnected()
        // The settings rows check connectivity, so the test waits until the monitor reports online
        // before clicking.
        waitFor { connected.value }

        // Clicks the title of the given row and returns the next started activity, or null;
        // nextStartedActivity takes the intent off the queue, so each click reads only its own.
        fun click(row: Int): Intent? {
            val list = activity.requireViewById<RecyclerView>(R.id.settingsOptionsList)
            (list.findViewHolderForAdapterPosition(row) as SettingsOptionsAdapter.SettingsOptionViewHolder).binding.titleText.performClick()
            idle()
            return shadowOf(activity).nextStartedActivity
        }
        // Row 0 shares: a chooser wraps the intent that carries the share text.
        val share = click(0)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Try this AI chat assistant: " + activity.getString(R.string.universal_store_link),
            share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Row 3 rates through the market scheme for this package.
        assertEquals("market://details?id=${activity.packageName}", click(3)!!.dataString)
        assertTrue(click(5)!!.dataString!!.run { startsWith("mailto:support@example.com") && endsWith("app ${BuildConfig.VERSION_NAME}") })
        val terms = click(6)!! // a Custom Tab
        assertEquals("https://example.com/terms", terms.dataString)
        assertTrue(terms.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals("https://example.com/privacy", click(7)!!.dataString)
        // With no store app, Rate opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertEquals(web, click(3)!!.dataString)
        // Checks are turned off again so later clicks are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        online(false)
        // The lost event is delivered by hand to every callback registered with the shadow, after
        // the capabilities have lost INTERNET.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        waitFor { !connected.value }
        // Offline, Rate starts nothing and shows the error dialog in the nav host's child fragment
        // manager instead.
        assertEquals(null, click(3))
        val error = navHost().childFragmentManager.findFragmentByTag("ErrorDialogFragment")!!
        assertEquals("NO_INTERNET_CONNECTION", error.requireArguments().getString("ErrorMessage"))

        // Row 4 opens the paywall tagged with SETTINGS.
        click(4)
        assertPaywall(SubscriptionSource.SETTINGS)
        activity.onBackPressedDispatcher.onBackPressed() // the paywall goes back where it came from
        idle()
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
        // Row 2 opens the reminders screen.
        click(2)
        assertEquals(R.id.messageRemindersFragment, nav.currentDestination?.id)
    }

    @Test
    fun proBannerOpensTheNativePaywallWhosePlansLinksAndBillingRetryWorkAndWhichClosesBackToMain() {
        launch(laterLaunch = true)
        idle(8)
        // Tapping the floating banner opens the paywall tagged with MAIN_BANNER.
        activity.requireViewById<FloatingSubscriptionBanner>(R.id.floatingSubsBanner).bannerView.performClick()
        idle()
        assertPaywall(SubscriptionSource.MAIN_BANNER)
        fun view(id: Int) = activity.requireViewById<TextView>(id)
        fun checked(id: Int) = (view(id) as Checkable).isChecked
        // The yearly plan starts selected and the trial switch starts off.
        assertTrue(checked(R.id.subsYearlyBtn) && !checked(R.id.freeTrialSwitch))
        // Choosing the weekly plan turns the trial switch on and unselects the yearly plan.
        view(R.id.subsWeeklyBtn).performClick()
        waitFor { checked(R.id.freeTrialSwitch) && !checked(R.id.subsYearlyBtn) } // the page is diffed off the main thread
        // With the trial on, the continue button shows the start-trial text.
        assertEquals(activity.getString(R.string.subs_start_trial_plan), view(R.id.continueBtn).text.toString())
        view(R.id.freeTrialSwitch).performClick() // the trial off: back to the yearly plan
        waitFor { checked(R.id.subsYearlyBtn) }
        for ((link, url) in listOf(R.id.termsOfUseBtn to "https://example.com/terms", R.id.privacyPolicyBtn to "https://example.com/privacy")) {
            view(link).performClick()
            idle()
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        }

        // Play's billing service drops: Continue offers the connection error alert, whose retry reconnects.
        val billing = GlobalContext.get().get<BillingRepository>()
        // Every registered connection listener receives an error, as if the billing connection had
        // dropped.
        GlobalContext.get().get<GoogleBillingService>().connectionListeners.forEach { it.onError(BillingException("disconnected")) }
        view(R.id.continueBtn).performClick()
        idle()
        val alert = navHost().childFragmentManager.findFragmentByTag("AlertMessageDialog") as DialogFragment
        assertEquals(BillingConnectionErrorAlertMessageUi, BundleCompat.getParcelable(alert.requireArguments(), "AlertMessage", AlertMessageUi::class.java))
        (alert.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // After the retry button, the repository's billing state is Connected again.
        assertEquals(ConnectionState.Connected, billing.billingStateFlow.value)

        view(R.id.closeBtn).performClick()
        idle()
        // Close pops the paywall, leaving the graph root and the main screen.
        assertEquals(listOf(R.id.nav_graph_main, R.id.mainFragment), nav.currentBackStack.value.map { it.destination.id })
    }

    /**
     * Dialogs shown from a screen are looked up in this host's child fragment manager, not in the
     * activity's own.
     */
    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment

    /** Runs the main looper until [done] holds (the network check runs on its own threads). */
    companion object {
        /**
         * Runs once for the whole class, before any test builds the activity.
         */
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()

        @JvmStatic
        @AfterClass
        fun stopStandIns() = StandIns.stop()
    }
}
