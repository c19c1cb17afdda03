/*
 * Holds the main screen's state: the selected bottom tab, a flag saying whether any reminder is
 * past due, and navigation to a new chat. The selected tab goes through a SavedStateHandle-backed
 * flow. The reminder flag is derived continuously from the reminders repository and the device
 * clock. The init block records the first home view once on a coroutine, independent of the other
 * members.
 */
package app.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.domain.OnboardingPreferences
import app.repository.RemindersRepository
import app.fragment.SavedStateMutableFlow
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import androidx.core.os.bundleOf
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.tab.BottomNavTab
import tracking.FirstAnalyticEvents
import ui.base.BaseViewModel

class MainViewModel(
    savedState: SavedStateHandle,
    private val firstLaunchRepository: OnboardingPreferences,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider,
    private val trackerFirstAnalyticEvents: FirstAnalyticEvents,
    val trackerMainAnalyticEvents: AnalyticsEvents,
    val trackerChatAnalyticEvents: ChatAnalyticEvents
) : BaseViewModel() {

    /**
     * The tab is kept in the SavedStateHandle under KEY_SELECTED_TAB, with Chats passed as the
     * initial value.
     */
    val selectedTabState = SavedStateMutableFlow(
        savedState,
        KEY_SELECTED_TAB,
        BottomNavTab.Chats
    )

    val selectedTab = selectedTabState.asStateFlow()

    /**
     * combine emits only after both the reminder list and the clock have emitted. Until then,
     * Eagerly sharing exposes the initial false from construction onward.
     */
    val hasExpiredReminders: StateFlow<Boolean> = combine(
        remindersRepository.getAllReminders(),
        deviceTimeProvider.observeCurrentTime()
    ) { reminders, nowCalendar ->
        reminders.any {
            // The comparison is strict: with remindTime 1000, a time of 1001 counts as expired but
            // 1000 does not. An empty reminder list yields false.
            nowCalendar.timeInMillis > it.remindTime
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    /** Opens a new chat, with [text] (typed or recognised) put in its input. */
    fun openChat(text: String? = null) {
        // The open is tracked before navigating. All ids are null, so the chat starts without
        // history, category or reminder.
        trackerMainAnalyticEvents.trackChatOpened()
        navigate(
            R.id.action_mainFragment_to_chatFragment,
            // The arguments as ChatFragment reads them (ChatFragment.CHAT_ARGS).
            bundleOf(
                ChatFragment.CHAT_ARGS to ChatArgs(
                    chatHistoryId = null,
                    promptCategoryId = null,
                    reminderMessageId = null,
                    inputText = text
                )
            )
        )
    }

    init {
        viewModelScope.launch {
            // The flag is reset before tracking, so any later check in this or another instance
            // sees false and the first launch is tracked once.
            if (firstLaunchRepository.isFirstHomeView()) {
                firstLaunchRepository.resetFirstHomeView()
                trackerFirstAnalyticEvents.trackFirstLaunch()
            }
        }
    }

    companion object {
        private const val KEY_SELECTED_TAB = "MAIN_SELECTED_TAB"
    }
}
