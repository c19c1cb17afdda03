package app.di2

import navigation.MainActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityViewModelModule = module {
    // Every dependency listed here must be defined in a loaded module, or creation fails when the
    // view model is requested.
    viewModel {
        MainActivityViewModel(
            billingRepository = get(),
            startupTimerTracker = get(),
            connectivity = get(),
            messageReminders = get(),
            billingAnalytics = get(),
            appUpdates = get(),
            timeProvider = get(),
            bannerScheduler = get()
        )
    }
}
