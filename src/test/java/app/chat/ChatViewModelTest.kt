/*
 * Drives ChatViewModel end to end. The view model's send path writes to a Room database, a
 * DataStore message counter and a local ChatServer, which it reaches through system properties
 * that ApiConfig reads. Each test builds the view model with viewModel() and types and sends
 * through onMessageChanged and onSendMessageClicked. It then pumps the Robolectric main looper
 * with awaitUntil until a navigation command or stored row appears. chatRepository and counter are
 * the same objects the view model uses, so assertions read exactly what it wrote. tearDown stops
 * the server and clears the properties so no later test inherits them.
 */
package app.chat

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.ApiConfig
import app.activity.ActivityProvider
import app.analytics.ChatAnalyticEvents
import app.billing2.BillingDefaults
import app.billing2.GoogleBillingService
import app.chat.data.ChatMessagesRemoteDataSourceImpl
import app.chat.flow.ChatLocalDataSourceImpl
import app.chat.interactor.ChatHistoryInteractor
import app.chat.interactor.ChatLimitsInteractor
import app.chat.interactor.RateUsInteractor
import app.chat2.ChatApiClient
import app.credentials.ApiCredentials
import app.datastore.ChatHistoryLocalDataSource
import app.repository.RemindersRepository
import app.model.ItemType
import app.model.MessageReminder
import app.navigation.NavigationCommand
import app.remote.ChatApiDataSource
import app.repository.BillingRepositoryImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepositoryImpl
import app.repository.PromptChatRepositoryImpl
import app.repository.RemoteConfigRepositoryImpl
import app.settings.subscription.ShortSubsSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatserver.ChatServer
import connection.NetworkStateManager
import datastore.MessageCountStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prompt.datasource.local.PromptChatLocalDataSourceImpl
import subscription.SubscriptionAnalytics
import java.io.File
import java.util.Base64

/** The chat screen's logic on the real repositories, an in-memory database and the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh folder and an empty
     * preferences file.
     */
    @get:Rule val folder = TemporaryFolder()

    private val key = "test-key"
    /**
     * The server is started with this key and secret, and remote() hands the same pair to the
     * client, so requests pass the server's key check.
     */
    private val secret = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    /**
     * Started when the instance is built, so every test has its own running server until tearDown.
     */
    private val server = ChatServer(key, secret).start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Room refuses queries on the main thread without this, and both storedMessages and the view
     * model's work run on Robolectric's main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ChatDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The file lambda only runs when the store first touches its file, after the rule has created
     * folder.root.
     */
    private val counter = MessageCountStore(PreferenceDataStoreFactory.create { File(folder.root, "count.preferences_pb") })
    /**
     * Lazy so remote() sets the system properties only when the repository is first needed; the
     * view model and storedMessages share this one instance.
     */
    private val chatRepository by lazy { ChatRepositoryImpl(ChatLocalDataSourceImpl(db), remote()) }

    @After
    fun tearDown() {
        server.stop()
        listOf(ApiConfig.URL_PROPERTY, ApiConfig.KEY_PROPERTY, ApiConfig.SECRET_PROPERTY).forEach(System::clearProperty)
    }

    /**
     * The properties must be set before ApiConfig is constructed, because the URL and credentials
     * come from its activeEnvironment and keys. Each call builds a new client against the same
     * server.
     */
    private fun remote(): ChatMessagesRemoteDataSourceImpl {
        System.setProperty(ApiConfig.URL_PROPERTY, server.baseUrl)
        System.setProperty(ApiConfig.KEY_PROPERTY, key)
        System.setProperty(ApiConfig.SECRET_PROPERTY, secret)
        val config = ApiConfig(ApiConfig.Options())
        // Tolerates fields in the server's replies that the app's models don't declare.
        val json = Json { ignoreUnknownKeys = true }
        val client = ChatApiClient(
            config.activeEnvironment.url,
            ApiCredentials(apiSecret = config.ANDROID_PRIVATE_KEY, apiKey = config.ANDROID_PUBLIC_KEY),
            json
        )
        return ChatMessagesRemoteDataSourceImpl(ChatApiDataSource(client, json))
    }

    /**
     * Reports no reminders and ignores every write, so reminder paths in the view model and
     * interactors do nothing.
     */
    private val noReminders = object : RemindersRepository {
        override suspend fun deleteReminderById(id: Int) = Unit
        override suspend fun getReminderById(id: Int): MessageReminder? = null
        override fun getAllReminders(): Flow<List<MessageReminder>> = flowOf(emptyList())
        override fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>> = flowOf(emptyList())
        override suspend fun clearAllRemindersForChat(chatId: Int) = Unit
        override suspend fun clearAllReminders() = Unit
        override suspend fun createReminder(messageId: Int, promptCategoryId: Int?, chatHistoryId: Int, remindTime: Long) = Unit
        override suspend fun restartRemindersAlarms() = Unit
    }

    /**
     * Always reports a connection, so sends are never blocked for being offline.
     */
    private val online = object : NetworkStateManager {
        override fun connect() = Unit
        override fun disconnect() = Unit
        override fun isConnected(): StateFlow<Boolean> = MutableStateFlow(true)
    }

    /**
     * Only limitReached is recorded; the paywall test checks it after the limit path runs.
     */
    private val analytics = object : ChatAnalyticEvents {
        var limitReached = false
        override fun logReminderNotification() = Unit
        override fun onMessageCopied() = Unit
        override fun trackRegenerate() = Unit
        override fun onRefreshChatClicked() = Unit
        override fun limitReached(messagesLeft: Int) { limitReached = true }
        override fun sendMessageClicked() = Unit
        override fun setReminderClicked() = Unit
        override fun onPhotoClicked() = Unit
        override fun trackPermissionGranted() = Unit
    }

    /**
     * viewModel() returns this cached instance once it exists, and awaitUntil reads its commands
     * for the timeout message.
     */
    private var lastVm: ChatViewModel? = null

    private fun viewModel(): ChatViewModel {
        // Billing has no activity to show a purchase flow and short subscriptions are disabled.
        val billing = BillingRepositoryImpl(
            GoogleBillingService(app, object : ActivityProvider { override fun getActivity() = null }, BillingDefaults.DefaultProductIds),
            object : SubscriptionAnalytics { override fun syncPurchases() = Unit },
            object : ShortSubsSource { override suspend fun isEnabled() = false },
        )
        val remoteConfig = RemoteConfigRepositoryImpl(app)
        val promptRepository = PromptChatRepositoryImpl(PromptChatLocalDataSourceImpl(app, Json, db), remote())
        val histories = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db))
        // All ChatArgs fields are null, so the view model opens a chat with no history, prompt
        // category, reminder message or prefilled text. counter is shared with the limit and
        // rate-us interactors, so tests can pre-count messages.
        return lastVm ?: ChatViewModel(
            ChatArgs(chatHistoryId = null, promptCategoryId = null, reminderMessageId = null, inputText = null),
            SavedStateHandle(),
            chatRepository,
            promptRepository,
            noReminders,
            online,
            billing,
            ChatHistoryInteractor(histories, promptRepository, noReminders, chatRepository),
            ChatLimitsInteractor(remoteConfig, billing, counter),
            RateUsInteractor(remoteConfig, counter),
            analytics,
        ).also { lastVm = it }
    }

    /** Runs the main looper (viewModelScope) until the condition holds. */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        // The deadline is wall-clock, so real time spent sleeping and idling counts toward the 15
        // seconds.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // Fails only once past the deadline, showing the last command to help diagnose what
            // the view model did instead.
            assertTrue("timed out waiting for $what: ${lastVm?.commands?.value}", System.currentTimeMillis() < end)
            // viewModelScope work runs on the paused main looper, so its clock is advanced 50 ms
            // per pass to run due tasks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // Gives background threads, such as network and database work, real time to progress
            // between looper passes.
            Thread.sleep(10)
        }
    }

    /**
     * Takes the first emission, a snapshot of the rows stored right now.
     */
    private fun storedMessages() = runBlocking { chatRepository.observeAllMessages().first() }

    @Test
    fun failedRequestRemovesTheUserMessageAndGivesTheTextBack() {
        val vm = viewModel()
        // Stopping the server first makes the send fail. The test then expects the user's row to
        // be gone, the text back in the input and the sent count still 0.
        server.stop()
        vm.onMessageChanged("Hello there")
        vm.onSendMessageClicked()
        awaitUntil("the error") { vm.commands.value is NavigationCommand.ShowErrorMessage }

        assertEquals(emptyList<Any>(), storedMessages())
        assertEquals("Hello there", vm.userMessage.value)
        assertEquals(0, runBlocking { counter.getSentMessagesCount() })
    }

    @Test
    fun freeUserPastTheLimitGoesToThePaywall() {
        // With three messages already counted, the next send is past the free limit from the
        // remote-config defaults. It opens the subscription screen without storing anything and
        // keeps the typed text.
        runBlocking { repeat(3) { counter.incrementSentMessages() } }
        val vm = viewModel()
        vm.onMessageChanged("One more")
        vm.onSendMessageClicked()
        awaitUntil("the paywall") { vm.commands.value is NavigationCommand.To }

        val command = vm.commands.value as NavigationCommand.To
        assertEquals(R.id.action_global_to_snDynamicSubscriptionFragment, command.action)
        assertTrue(analytics.limitReached)
        assertEquals("One more", vm.userMessage.value)
        assertEquals(emptyList<Any>(), storedMessages())
    }

    @Test
    fun longMessageIsCappedAt1000Characters() {
        val vm = viewModel()
        vm.onMessageChanged("a".repeat(1200))
        vm.onSendMessageClicked()
        // Waits for a completed AI answer so the whole send, including storing the user's row, has
        // finished.
        awaitUntil("the answer") { storedMessages().any { it.type == ItemType.AI_ANSWER && it.isCompleted } }
        // 1200 characters in, 1000 out: the first stored row is the user's message after the cap.
        assertEquals(1000, storedMessages().first().text.length)
    }
}
