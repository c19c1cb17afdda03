/*
 * Registers MainActivityViewModel with Koin, taking no runtime parameters. Its eight
 * collaborators, from billing and remote config to reminders, analytics, app updates and device
 * time, are resolved by type.
 */
package app.di2

import navigation.MainActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityViewModelModule = module {
    viewModel {
        MainActivityViewModel(
            billingRepository = get(),
            firstLaunchRepository = get(),
            remoteConfigRepository = get(),
            remindersRepository = get(),
            amplitudeAnalytics = get(),
            appUpdateManager = get(),
            deviceTimeProvider = get(),
            trackerMainAnalyticEvents = get()
        )
    }
}
