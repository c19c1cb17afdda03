/*
 * Holds onboarding state for the continue step: the current page index stored in the saved state
 * under ACTIVE_PAGE_INDEX, the repositories and analytics tracker used when advancing or leaving
 * onboarding, and the job of a continue step in progress. Resetting state sends a HideApp command.
 */
package app.onboarding

import androidx.lifecycle.SavedStateHandle
import app.fragment.SavedStateMutableFlow
import app.navigation.NavigationCommand
import app.repository.BillingRepository
import app.domain.OnboardingPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import onboarding.analytics.OnboardingAnalyticEvents
import ui.base.BaseViewModel

class OnboardingViewModel(
    savedState: SavedStateHandle,
    val billingRepository: BillingRepository,
    val firstLaunchRepository: OnboardingPreferences,
    val trackerOnboardingAnalyticEvents: OnboardingAnalyticEvents
) : BaseViewModel() {
    val activePageIndex = SavedStateMutableFlow(savedState, "ACTIVE_PAGE_INDEX", 0)
    val pageIndexFlow = activePageIndex.asStateFlow()
    override fun resetState() = sendCommand(NavigationCommand.HideApp)

    init {
        // Track the first page only once per saved state
        if (savedState.get<Any>("FIRST_VIEW") != true) {
            savedState["FIRST_VIEW"] = true
            trackerOnboardingAnalyticEvents.trackOnboardingPage(1)
        }
    }

    /** The Continue step in progress (ChatClickListener ignores taps while it runs). */
    var job: Job? = null
}
