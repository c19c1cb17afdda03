/*
 * Builds the settings item list by combining subscription state, current time, stored reminders
 * and a refresh trigger into one state flow. UI events travel on a shared flow, and helper classes
 * run the delete-history and test-record actions using this view model's internal fields.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.repository.BillingRepository
import app.chat.interactor.ChatHistoryInteractor
import app.repository.RemindersRepository
import app.ui.events.SettingsItem
import app.ui.events.UiEvent
import banner.BannerAnalytics
import chathistory.AddTestChatHistoryRecordsUseCase
import connection.NetworkStateManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class SettingsViewModel(
    internal val billingRepository: BillingRepository,
    internal val networkStateManager: NetworkStateManager,
    internal val chatHistoryInteractor: ChatHistoryInteractor,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider,
    internal val addTestChatHistoryRecordsUseCase: AddTestChatHistoryRecordsUseCase,
    internal val trackerSubscriptionAnalyticEvents: BannerAnalytics
) : BaseViewModel() {

    /**
     * combine ignores its value; setting a different value only forces the item list to be
     * rebuilt.
     */
    private val refreshTriggerFlow = MutableStateFlow(false)

    /**
     * Collected eagerly from construction, so reminder counts are ready before the UI subscribes.
     */
    private val reminders = remindersRepository.getAllReminders()
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * Without replay or buffer, events emitted while nothing collects are dropped.
     */
    internal val eventsChannel = MutableSharedFlow<UiEvent>()
    internal val eventsFlow = eventsChannel.asSharedFlow()

    /**
     * combine emits only after all four flows have produced a value; until then collectors see the
     * initial empty list.
     */
    val settingsOptions = combine(
        billingRepository.isSubscribedFlow,
        deviceTimeProvider.observeCurrentTime(),
        reminders,
        refreshTriggerFlow
    ) { isUserPremium, currentDateTime, reminders, _ ->
        val remindersCount = reminders.size
        // For example, a reminder at 1000 ms with a current time of 2000 ms counts as outdated.
        val hasOutdatedReminders = reminders.any { it.remindTime < currentDateTime.timeInMillis }

        // Premium users get seven items, because takeUnless yields null and listOfNotNull drops
        // it; others get eight.
        listOfNotNull(
            SettingsItem.ShareApp,
            SettingsItem.DeleteHistory,
            SettingsItem.Reminders(remindersCount, hasOutdatedReminders),
            SettingsItem.RateApp,
            SettingsItem.UpdatePremium.takeUnless { isUserPremium },
            SettingsItem.ContactSupport,
            SettingsItem.TermsOfUse,
            SettingsItem.PrivacyPolicy
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = emptyList())

    init {
        viewModelScope.launch {
            billingRepository.refreshSubscription()
            // Runs after the refresh, so the trigger holds the updated flag.
            refreshTriggerFlow.value = billingRepository.isSubscribed
        }
    }

    /** Delete history: the empty-history alert, or the question before deleting. */
    suspend fun deleteHistory() = AskDeleteHistory(this).invokeSuspend()

    /** Debug option: adds test chats. */
    suspend fun addTestRecords() = AddTestRecords(this).invokeSuspend()
}
