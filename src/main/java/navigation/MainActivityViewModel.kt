/*
 * Holds the main screen's startup readiness and opens a chat from a reminder notification once the
 * app is ready. Readiness comes either from both purchases and remote config having loaded or from
 * a 5-second fallback. Each true result is delayed by one more second before it reaches appReady
 * and isAppReady. Init reports purchase status and the message limit to analytics, and onCreate
 * runs the update check and first-launch tracking.
 */
package navigation

import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.analytics.TrackerMainAnalyticEvents
import app.analytics.amplitude.AmplitudeAnalytics
import app.billing.model.PurchaseState
import app.domain.OnboardingPreferences
import app.lifecycle.AppUpdateManager
import app.repository.BillingRepository
import app.repository.RemoteConfigRepository
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

class MainActivityViewModel(
    val billingRepository: BillingRepository,
    val firstLaunchRepository: OnboardingPreferences,
    val remoteConfigRepository: RemoteConfigRepository,
    val remindersRepository: RemindersRepository,
    val amplitudeAnalytics: AmplitudeAnalytics,
    val appUpdateManager: AppUpdateManager,
    val deviceTimeProvider: DeviceTimeProvider,
    private val trackerMainAnalyticEvents: TrackerMainAnalyticEvents,
) : BaseViewModel() {

    val appReady = MutableStateFlow(false)
    val appReadyFlow = appReady.asStateFlow()

    /**
     * merge passes on whichever source emits, and combine emits only after both filtered sources
     * have produced a value. Eagerly starts collection when the ViewModel is built, so the 5s
     * timer counts from construction.
     */
    val isAppReady = merge(
        combine(
            billingRepository.observePurchases()
                .filterNot { it == PurchaseState.PurchaseNotInitialized },
            remoteConfigRepository.observeConfig().filterNotNull()
        ) { _, _ -> true },
        flow {
            // After 5s, start the billing connection and emit true anyway
            delay(5000)
            // The fallback starts the billing connection itself, so a later purchase state can
            // still make combine emit true again.
            billingRepository.startConnection()
            emit(true)
        }
    )
        .onEach {
            if (!it) return@onEach

            // App ready, wait 1s before marking it as ready
            delay(1000)
            // Repeated emissions leave appReady at true, and nothing here sets it back to false.
            appReady.update { true }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            // The status is true only for PurchaseExisted, and every other state except
            // PurchaseNotInitialized reports false.
            billingRepository.observePurchases()
                .filterNot { it == PurchaseState.PurchaseNotInitialized }
                .collect { purchase ->
                    amplitudeAnalytics.setStatus(
                        purchase is PurchaseState.PurchaseExisted
                    )
                }
        }
        viewModelScope.launch {
            // This runs once per ViewModel and suspends until fetchConfig returns.
            amplitudeAnalytics.setIdentificationLimit(
                remoteConfigRepository.fetchConfig().chatMessagesLimit
            )
        }
    }

    fun onCreate() {
        viewModelScope.launch {
            appUpdateManager.checkAppVersionUpdated()

            // check if first run
            val firstRun = firstLaunchRepository.isFirstLaunch()
            // trackAppOpen fires only on a run where isFirstLaunch returned true.
            if (firstRun) {
                // first run
                firstLaunchRepository.resetFirstLaunch()

                // Send open event for first run
                trackerMainAnalyticEvents.trackAppOpen()
            }
        }
    }

    fun onReminderNotificationReceived(reminderId: Int) {
        viewModelScope.launch {
            // The one-second delay runs before stateIn sees the value, so the fallback path turns
            // true about 6s after construction (5s plus 1s).
            isAppReady.filter { it }.first()
            // The reminder is dropped silently if onboarding was never shown or if no reminder
            // matches the id.
            if (!firstLaunchRepository.isOnboardingShown()) return@launch
            val reminder = remindersRepository.getReminderById(reminderId) ?: return@launch
            navigate(
                actionId = R.id.action_mainFragment_to_chatFragment,
                args = ChatFragment.newInstance(
                    promptId = reminder.promptCategoryId,
                    chatId = reminder.chatHistoryId,
                    reminderMessageId = reminder.messageId
                )
            )
        }
    }

}
