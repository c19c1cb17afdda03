package app.chat

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import analytics.AnalyticsEventsImpl
import app.analytics2.AnalyticsTracker
import purchase.AnalyticsEvent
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
import app.chat.state.ChatListItem
import app.chat.state.MessageSender
import app.chat2.ChatApiClient
import app.credentials.ApiCredentials
import app.datastore.ChatHistoryLocalDataSource
import app.domain.RemindersRepository
import app.fragment.toText
import app.model.FavoriteItem
import app.model.MessageReminder
import app.remote.ChatApiDataSource
import app.repository.BillingRepositoryImpl
import app.repository.ChatHistoryRepositoryImpl
import app.repository.ChatRepositoryImpl
import app.repository.FavoritesRepository
import app.repository.PromptChatRepositoryImpl
import app.repository.RemoteConfigRepositoryImpl
import app.settings.subscription.ShortSubsSource
import app.ui.ChatMessageAdapter
import app.ui.binding.ChatScreenBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import chatserver.ChatServer
import connection.ConnectionListener
import datastore.MessageCountStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Ignore
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import prompt.datasource.local.PromptChatLocalDataSourceImpl
import subscription.SubscriptionAnalytics
import java.io.File
import java.util.Base64

/** The chat screen in a host activity, on the real repositories and the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatFragmentTest {
    @get:Rule val folder = TemporaryFolder()

    private val key = "test-key"
    private val secret = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    private val server = ChatServer(key, secret).start()
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, ChatDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        listOf(ApiConfig.URL_PROPERTY, ApiConfig.KEY_PROPERTY, ApiConfig.SECRET_PROPERTY).forEach(System::clearProperty)
    }

    private fun remote(): ChatMessagesRemoteDataSourceImpl {
        val config = ApiConfig(ApiConfig.Options())
        val json = Json { ignoreUnknownKeys = true }
        val credentials = ApiCredentials(apiSecret = config.ANDROID_PRIVATE_KEY, apiKey = config.ANDROID_PUBLIC_KEY)
        return ChatMessagesRemoteDataSourceImpl(ChatApiDataSource(ChatApiClient(config.activeEnvironment.url, credentials, json), json))
    }

    private val noReminders = object : RemindersRepository {
        override suspend fun deleteReminderById(id: Int) = Unit
        override suspend fun getReminderById(id: Int): MessageReminder = error("none")
        override fun getAllReminders(): Flow<List<MessageReminder>> = flowOf(emptyList())
        override fun getRemindersForChat(chatId: Int): Flow<List<MessageReminder>> = flowOf(emptyList())
        override suspend fun clearAllRemindersForChat(chatId: Int) = Unit
        override suspend fun clearAllReminders() = Unit
        override suspend fun createReminder(messageId: Int, promptCategoryId: Int?, chatHistoryId: Int, remindTime: Long) = Unit
        override suspend fun restartRemindersAlarms() = Unit
    }

    private val online = object : ConnectionListener {
        override fun connect() = Unit
        override fun disconnect() = Unit
        override fun isConnected(): StateFlow<Boolean> = MutableStateFlow(true)
    }

    private val noFavorites = object : FavoritesRepository {
        override fun isFavorite(id: String): Flow<Boolean> = flowOf(false)
        override fun getFavorites(): Flow<List<FavoriteItem>> = flowOf(emptyList())
        override suspend fun removeFromFavorites(itemId: String) = Unit
        override suspend fun addToFavorites(itemId: String, addedAt: Long) = Unit
    }

    private val analytics = object : ChatAnalyticEvents {
        override fun logReminderNotification() = Unit
        override fun onMessageCopied() = Unit
        override fun trackRegenerate() = Unit
        override fun onRefreshChatClicked() = Unit
        override fun limitReached(messagesLeft: Int) = Unit
        override fun sendMessageClicked() = Unit
        override fun setReminderClicked() = Unit
        override fun onPhotoClicked() = Unit
        override fun trackPermissionGranted() = Unit
    }

    /** Just the definitions ChatFragment asks Koin for: its two view models. */
    private fun startChatKoin() {
        System.setProperty(ApiConfig.URL_PROPERTY, server.baseUrl)
        System.setProperty(ApiConfig.KEY_PROPERTY, key)
        System.setProperty(ApiConfig.SECRET_PROPERTY, secret)
        val counter = MessageCountStore(PreferenceDataStoreFactory.create { File(folder.root, "count.preferences_pb") })
        val chatRepository = ChatRepositoryImpl(ChatLocalDataSourceImpl(db), remote())
        val promptRepository = PromptChatRepositoryImpl(PromptChatLocalDataSourceImpl(app, Json, db), remote())
        val billing = BillingRepositoryImpl(
            GoogleBillingService(app, object : ActivityProvider { override fun getActivity() = null }, BillingDefaults.DefaultProductIds),
            object : SubscriptionAnalytics { override fun syncPurchases() = Unit },
            object : ShortSubsSource { override suspend fun isEnabled() = false },
        )
        val remoteConfig = RemoteConfigRepositoryImpl(app)
        val histories = ChatHistoryRepositoryImpl(ChatHistoryLocalDataSource(db))
        startKoin {
            modules(module {
                viewModel { params ->
                    ChatViewModel(
                        params.get(), SavedStateHandle(), chatRepository, promptRepository, noReminders, online, billing,
                        ChatHistoryInteractor(histories, promptRepository, noReminders, chatRepository),
                        ChatLimitsInteractor(remoteConfig, billing, counter),
                        RateUsInteractor(remoteConfig, counter),
                        analytics,
                    )
                }
                viewModel { params -> ChatFavoriteStateViewModel(params.get(), noFavorites, AnalyticsEventsImpl(object : AnalyticsTracker { override fun track(event: AnalyticsEvent) = Unit })) }
            })
        }
    }

    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Ignore("open: under native graphics the answer row is not seen within 15 s (intro and send pass); legacy graphics fails PrecomputedText params in the AI row")
    @Test
    fun newChatShowsTheIntroThenTheStreamedAnswerOfASentMessage() {
        startChatKoin()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val fragment = ChatFragment().apply { arguments = ChatFragment.newInstance(null) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val binding = ChatScreenBinding.bind(fragment.requireView())
        val list = binding.chatList
        val adapter = list.adapter as ChatMessageAdapter
        awaitUntil("the intro item") { adapter.itemCount == 1 }
        val intro = adapter.currentList.single() as ChatListItem.Message
        assertEquals(MessageSender.PROMPT_MESSAGE, intro.type)
        assertEquals(activity.getString(R.string.chat_intro_message), intro.text.toText(activity).toString())

        val send = binding.bottomPanel.sendButton
        binding.bottomPanel.messageInput.setText("Is it raining in Paris?")
        awaitUntil("the send button") { send.isEnabled }
        send.performClick()

        awaitUntil("the completed answer row") {
            (adapter.currentList.lastOrNull() as? ChatListItem.Message)?.let { it.type == MessageSender.AI_ANSWER && it.isCompleted } == true
        }
        assertEquals(3, adapter.itemCount)
        assertEquals(MessageSender.USER_MESSAGE, (adapter.currentList[1] as ChatListItem.Message).type)
        val answer = (adapter.currentList[2] as ChatListItem.Message).text.toText(activity).toString()
        assertTrue(answer, answer.startsWith("You asked: \"Is it raining in Paris?\""))
        // The answer's row is laid out in the list.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertTrue(list.findViewHolderForAdapterPosition(2) is ChatMessageAdapter.AiMessageViewHolder)
        assertEquals("", binding.bottomPanel.messageInput.text.toString())
    }
}
