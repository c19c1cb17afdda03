package app.di2

import analytics.AnalyticsEvents
import analytics.AnalyticsEventsImpl
import app.analytics.ChatAnalyticEvents
import app.analytics.amplitude.AnalyticsTracker
import app.analytics.billing.BillingAnalytics
import app.analytics.install.InstallTracker
import app.analytics.session.SessionTracker
import app.di.scope.ScopeManager
import onboarding.analytics.OnboardingAnalyticsTracker
import app.onboarding.analytics.OnboardingAnalyticsTrackerImpl
import app.scheduler.BannerScheduler
import banner.BannerAnalytics
import banner.BannerEventReporter
import org.koin.dsl.module

val coreModule = module {

    // Created eagerly as soon as the module is loaded
    single(createdAtStart = true) { ScopeManager() }

    // Created eagerly too, so session tracking starts when the module loads rather than on first
    // use.
    single(createdAtStart = true) { SessionTracker() }

    single(createdAtStart = true) { InstallTracker() }

    // The singles from here down are built lazily, on first request.
    single { BillingAnalytics() }

    single { AnalyticsTracker() }

    single { BannerScheduler() }

    // These are bound to their interface types, so inject them by interface, not by implementation
    // class.
    single<OnboardingAnalyticsTracker> { OnboardingAnalyticsTrackerImpl(get()) }
    single<BannerAnalytics> { BannerEventReporter(get()) }
    single<AnalyticsEvents> { AnalyticsEventsImpl(get()) }

    single { ChatAnalyticEvents() }
}
