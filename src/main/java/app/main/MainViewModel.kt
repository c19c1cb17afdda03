package app.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import app.activity.DeviceTimeProvider
import app.analytics.ChatAnalyticEvents
import app.data.FirstLaunchRepository
import app.data.RemindersRepository
import app.fragment.SavedStateMutableFlow
import app.tab.MainTab
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lh.p0_2
import tracking.FirstAnalyticEvents
import ui.base.BaseViewModel

class MainViewModel(
    savedState: SavedStateHandle,
    private val firstLaunchRepository: FirstLaunchRepository,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider,
    private val trackerFirstAnalyticEvents: FirstAnalyticEvents,
    private val trackerMainAnalyticEvents: AnalyticsEvents,
    private val trackerChatAnalyticEvents: ChatAnalyticEvents
) : BaseViewModel() {

    /**
     * Backed by the SavedStateHandle, so the chosen tab survives process recreation. CHAT is used
     * when nothing is saved.
     */
    private val selectedTabState = SavedStateMutableFlow(
        savedState,
        KEY_SELECTED_TAB,
        MainTab.CHAT
    )

    val selectedTab = selectedTabState.asStateFlow()

    /**
     * True when at least one reminder's time has passed. It is recomputed whenever the reminders
     * or the clock emit, and an empty list gives false.
     */
    val hasExpiredReminders: StateFlow<Boolean> = combine(
        remindersRepository.observeReminders(),
        deviceTimeProvider.observeCurrentTime()
    ) { reminders, nowCalendar ->
        reminders.any {
            // Strict comparison, so a reminder due exactly now is not yet expired.
            nowCalendar.timeInMillis > it.remindTime
        }
    }.stateIn(
        scope = viewModelScope,
        started = p0_2.a_2.a(),
        initialValue = false
    )

    fun openChat(conversationId: String?) {
        trackerMainAnalyticEvents.trackChatOpened()
        navigate(
            R.id.action_mainFragment_to_chatFragment,
            ChatFragment.createArgs(
                text = null,
                conversationId = conversationId
            )
        )
    }

    init {
        viewModelScope.launch {
            // Marked before tracking, so the first-launch event is not sent again once the flag is
            // stored.
            if (firstLaunchRepository.isFirstLaunch()) {
                firstLaunchRepository.markFirstLaunchHandled()
                trackerFirstAnalyticEvents.trackFirstLaunch()
            }
        }
    }

    companion object {
        /**
         * Changing this key loses the tab saved under the old one.
         */
        private const val KEY_SELECTED_TAB = "MAIN_SELECTED_TAB"
    }
}
