/*
 * Tests a subscription screen and the settings screen over real repositories. The paywall test
 * builds the view model with a billing repository whose activity provider returns null and a
 * config whose flow holds null. A subscribe call from the banner leaves the user unsubscribed, and
 * a banner load failure navigates to the native paywall with the same arguments. The settings test
 * wires a chat history interactor on an in-memory Room database with reminders that store nothing
 * and a network that reports connected. It checks the options a free user sees and that deleting
 * an empty history shows the empty alert.
 */
package app.settings

import app.reminders.waitFor
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.activity.ActivityProvider
import app.activity.DeviceTimeProvider
import app.billing2.BillingDefaults
import app.billing2.GoogleBillingService
import app.chat.data.ChatMessagesRemoteDataSource
import app.chat.flow.ChatLocalDataSourceImpl
import app.chat.interactor.ChatHistoryInteractor
import app.datastore.ChatHistoryLocalDataSource
import app.model.ChatMessage
import app.model.MessageReminder
import app.model.RemoteFlags
import app.navigation.NavigationCommand
import app.repository.BillingRepository
import app.repository.BillingRepositoryImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepositoryImpl
import app.repository.PromptChatRepositoryImpl
import app.repository.RemindersRepository
import app.repository.RemoteConfigRepository
import app.settings.subscription.ShortSubsSource
import app.subscription.sn.SnDynamicSubscriptionViewModel
import app.ui.events.SettingsItem
import banner.BannerAnalytics
import chathistory.AddTestChatHistoryRecordsUseCase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.SettingsOptionClickHandler
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.settings.model.SettingsEmptyHistoryAlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import connection.NetworkStateManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import prompt.datasource.local.PromptChatLocalDataSourceImpl
import purchase.PurchaseEventProductInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SnPaywallAndSettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every analytics call is a no-op, so no test here depends on tracking.
     */
    private val analytics = object : BannerAnalytics {
        override fun trackBannerEvent(bannerId: String, eventName: String, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackPurchase(bannerId: String, productInfo: PurchaseEventProductInfo, isRestored: Boolean, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackBannerShown(bannerId: String, from: BannerAnalytics.BannerPlacement) = Unit
        override fun trackPlateTap(type: BannerAnalytics.PlateType) = Unit
        override fun trackBannerClosed(bannerId: String) = Unit
    }

    /**
     * Each call builds a fresh repository; the activity provider answers null and short
     * subscriptions report disabled.
     */
    private fun billing(): BillingRepository = BillingRepositoryImpl(
        GoogleBillingService(app, object : ActivityProvider { override fun getActivity() = null }, BillingDefaults.DefaultProductIds),
        object : subscription.SubscriptionAnalytics { override fun syncPurchases() = Unit },
        object : ShortSubsSource { override suspend fun isEnabled() = false },
    )

    /** Runs the main looper until [done] holds (Room works on its own threads). */
    @Test
    fun htmlPaywallFallsBackToTheNativePaywallWhenTheBannerFails() {
        val billing = billing()
        val paywall = SnDynamicSubscriptionViewModel(
            DynamicSubscriptionArgs(SubscriptionSource.SETTINGS),
            billing,
            object : RemoteConfigRepository {
                // The config flow only ever holds null, and fetchConfig throws, so the test fails
                // if the view model calls it.
                override fun observeConfig(): StateFlow<RemoteFlags?> = MutableStateFlow(null)
                override suspend fun fetchConfig(): RemoteFlags = error("not used")
            },
            analytics,
        )
        // Idling the main looper runs the work the view model posts when it is built.
        shadowOf(Looper.getMainLooper()).idle()

        // The page's subscribe on the unpaid stand-in buys nothing. Robolectric's clock starts
        // 100 ms after boot, inside the one-purchase-a-second window that a device's clock is long past.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        paywall.bannerSubscribe("chatgen.android.sub.1y")
        shadowOf(Looper.getMainLooper()).idle()
        // Billing stays unsubscribed after the banner's subscribe, so the fallback starts from an
        // unpaid state.
        assertFalse(billing.isSubscribed)

        paywall.onBannerLoadFailed()

        // The cast fails the test if the failure produced any command other than a navigation.
        val command = paywall.commands.value as NavigationCommand.To
        assertEquals(R.id.action_global_to_dynamicSubscriptionFragment, command.action)
        // Popping up to and including the current paywall removes it from the back stack when the
        // native paywall opens.
        assertEquals(listOf(R.id.snDynamicSubscriptionFragment), command.popUpToIds)
        assertTrue(command.popUpInclusive)
        // The arguments travel in a Bundle under the key DynamicSubscriptionArgs and must keep the
        // SETTINGS source.
        assertEquals(
            DynamicSubscriptionArgs(SubscriptionSource.SETTINGS),
            BundleCompat.getParcelable(command.args!!, "DynamicSubscriptionArgs", DynamicSubscriptionArgs::class.java),
        )
    }

    @Test
    fun freeUserSeesThePremiumRowAndDeletingAnEmptyHistoryShowsTheEmptyAlert() {
        val db = Room.inMemoryDatabaseBuilder(app, ChatDatabase::class.java).allowMainThreadQueries().build()
        val remote = object : ChatMessagesRemoteDataSource {
            // The remote source throws, so the flow under test must not send any chat message.
            override suspend fun sendMessages(messages: List<ChatMessage>): Result<Flow<String>> = error("no chat server here")
        }
        // The reminders repository stores nothing and lists nothing, which gives the Reminders row
        // its count of 0.
        val reminders = object : RemindersRepository {
            override suspend fun deleteReminderById(id: Int) = Unit
            override suspend fun getReminderById(id: Int): MessageReminder? = null
            override fun getAllReminders(): Flow<List<MessageReminder>> = flowOf(emptyList())
            override fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>> = flowOf(emptyList())
            override suspend fun clearAllRemindersForChat(chatId: Int) = Unit
            override suspend fun clearAllReminders() = Unit
            override suspend fun createReminder(messageId: Int, promptCategoryId: Int?, chatHistoryId: Int, remindTime: Long) = Unit
            override suspend fun restartRemindersAlarms() = Unit
        }
        // One chat repository is shared by the interactor and the test-records use case, so both
        // work on the same rows.
        val chatRepository = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), remote)
        val interactor = ChatHistoryInteractor(
            ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db)),
            PromptChatRepositoryImpl(PromptChatLocalDataSourceImpl(app, Json, db), remote),
            reminders,
            chatRepository,
        )
        val settings = SettingsViewModel(
            billing(),
            object : NetworkStateManager {
                override fun connect() = Unit
                override fun disconnect() = Unit
                override fun isConnected(): StateFlow<Boolean> = MutableStateFlow(true)
            },
            interactor,
            reminders,
            DeviceTimeProvider(),
            AddTestChatHistoryRecordsUseCase(chatRepository, interactor),
            analytics,
        )
        // A collector keeps settingsOptions producing values, in case it only runs while something
        // is subscribed.
        settings.viewModelScope.launch { settings.settingsOptions.collect {} }
        waitFor { settings.settingsOptions.value.isNotEmpty() }

        val options = settings.settingsOptions.value
        // The premium row appears because the fresh billing repository reports no subscription.
        assertTrue(SettingsItem.UpdatePremium in options)
        assertTrue(SettingsItem.Reminders(0, false) in options)

        // The click handler forwards DeleteHistory to the view model in the same way the settings
        // screen would.
        SettingsOptionClickHandler(settings).invoke(SettingsItem.DeleteHistory)
        waitFor { settings.commands.value != null }
        // With no chats stored, the command is the empty-history alert and not a deletion prompt.
        assertEquals(NavigationCommand.ShowAlertMessage(SettingsEmptyHistoryAlertMessageUi), settings.commands.value)
        db.close()
    }
}
