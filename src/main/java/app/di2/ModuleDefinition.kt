package app.di2

import app.datastore.ChatHistoryLocalDataSource
import app.db.binding.RemindersAlarmManager
import app.domain.OnboardingPreferences
import app.reminders2.RemindersLocalDataSource
import app.repository.BillingRepository
import app.repository.ChatRepository
import app.repository.FavoritesRepository
import app.repository.FavoritesRepositoryImpl
import app.repository.PromptChatRepository
import app.repository.ReminderRepository
import app.repository.RemindersRepository
import app.repository.SubscriptionBannerRepository
import favorites.data.FavoritesLocalDataSource
import org.koin.core.module.Module
import prompt.datasource.local.PromptChatLocalDataSource
import repository.DynamicSubscriptionRepository
import repository.DynamicSubscriptionRepositoryImpl

/**
 * Factories build a new instance on every get. Singles are created once and then shared, so the
 * dependencies a single resolves stay fixed for the app's life. Each definition is bound to the
 * type in angle brackets, not to the concrete class it returns.
 */
val ModuleDefinition: Module.() -> Unit = {
  factory<PromptChatLocalDataSource>(definition = PromptChatLocalDataSourceDefinition)
  factory<ChatHistoryLocalDataSource>(definition = ChatHistoryLocalDataSourceDefinition)
  factory<FavoritesLocalDataSource>(definition = FavoritesLocalDataSourceFactory)
  includes(shortSubsStoreModule, subscriptionPriceModule)
  single<BillingRepository>(definition = BillingRepositoryDefinition)
  single<SubscriptionBannerRepository>(definition = SubscriptionBannerCheckerDefinition)
  single<OnboardingPreferences>(definition = OnboardingPreferencesDefinition)
  single<ChatRepository>(definition = ChatRepositoryDefinition)
  single<PromptChatRepository>(definition = PromptChatRepositoryDefinition)
  single<RemindersLocalDataSource>(definition = RemindersLocalDataSourceDefinition())
  single<RemindersAlarmManager>(definition = ReminderAlarmSchedulerDefinition)
  single<RemindersRepository> { ReminderRepository(get(), get()) }
  single<FavoritesRepository> { FavoritesRepositoryImpl(get()) }
  single<DynamicSubscriptionRepository> { DynamicSubscriptionRepositoryImpl(get()) }
}
