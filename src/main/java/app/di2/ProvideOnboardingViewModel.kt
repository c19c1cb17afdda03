/*
 * Registers OnboardingViewModel with Koin, taking no runtime parameters. Saved state, billing,
 * first-launch and onboarding analytics come from the container.
 */
package app.di2

import app.onboarding.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingViewModelModule = module {
    viewModel {
        OnboardingViewModel(
            savedState = get(),
            billingRepository = get(),
            firstLaunchRepository = get(),
            trackerOnboardingAnalyticEvents = get()
        )
    }
}
