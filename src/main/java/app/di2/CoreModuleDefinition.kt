package app.di2

import analytics.AnalyticsEvents
import analytics.AnalyticsEventsImpl
import app.analytics.ChatAnalyticEvents
import app.analytics.TrackerMainAnalyticEvents
import tracking.FirstAnalyticEvents
import tracking.FirstAnalyticEventsImpl
import app.di.scope.ScopeManager
import onboarding.analytics.OnboardingAnalyticEvents
import onboarding.analytics.OnboardingAnalyticsTracker
import banner.BannerAnalytics
import banner.BannerEventReporter
import org.koin.dsl.module

val coreModule = module {

    // Created eagerly as soon as the module is loaded
    single(createdAtStart = true) { ScopeManager() }

    // The singles from here down are built lazily, on first request.
    // These are bound to their interface types, so inject them by interface, not by implementation
    // class.
    single<OnboardingAnalyticEvents> { OnboardingAnalyticsTracker(get()) }
    single<BannerAnalytics> { BannerEventReporter(get()) }
    single<AnalyticsEvents> { AnalyticsEventsImpl(get()) }

    single<ChatAnalyticEvents>(definition = AnalyticsEventReporterDefinition)
    single { TrackerMainAnalyticEvents(get()) }
    single<FirstAnalyticEvents> { FirstAnalyticEventsImpl(get()) }
}
