/*
 * Registers one shared OnboardingPreferencesImpl. It is bound only to that concrete class, so
 * inject it by class.
 */
package app.di2

import app.repository.OnboardingPreferencesImpl
import org.koin.dsl.module

val onboardingPreferencesModule = module {
    single {
        OnboardingPreferencesImpl(datastore = get())
    }
}
