package app.di2

import prompt.datasource.local.PromptChatLocalDataSource
import app.chat.factory.ChatRepositoryFactoryType
import app.chat.payloads.ChatPayloadsSource
import app.data.AppDataSource
import app.favorites.local.FavoritesLocalDataSource
import app.promptchat.PromptChatRepositoryFactory
import app.repository.AccountRepository
import app.repository.BillingRepository
import app.repository.ContentRepository
import app.repository.FavoritesRepository
import app.repository.PromptChatRepository
import app.repository.SettingsRepository
import app.repository.SubscriptionBannerRepository
import app.repository.UserRepository
import app.setup.registerAfterSingles
import app.setup.registerBeforeSingles
import app.shared.SharedComponent
import app.settings.subscription.ShortSubsSource
import org.koin.core.module.Module

/**
 * Factories build a new instance on every get. Singles are created once and then shared, so the
 * dependencies a single resolves stay fixed for the app's life. registerBeforeSingles and
 * registerAfterSingles receive this same module, so their definitions are declared before and
 * after the singles. Each definition is bound to the type in angle brackets, not to the concrete
 * class it returns.
 */
val ModuleDefinition: Module.() -> Unit = {
  factory<ShortSubsSource>(definition = ShortSubsSourceDefinition)
  factory<PromptChatRepositoryFactory>(definition = ReminderDaoDefinition)
  factory<ChatRepositoryFactoryType>(definition = ReminderDao)
  factory<AppDataSource>(definition = AppDataSourceDefinition)
  factory<PromptChatLocalDataSource>(definition = ChatRepositoryFactory)
  factory<ChatPayloadsSource>(definition = ChatDaoFactory)
  factory<FavoritesLocalDataSource>(definition = FavoritesLocalDataSourceFactory)
  registerBeforeSingles(this)
  single<BillingRepository>(definition = BillingRepositoryDefinition)
  single<SubscriptionBannerRepository>(definition = SubscriptionBannerCheckerDefinition)
  single<SettingsRepository>(definition = SettingsRepositoryDefinition)
  single<UserRepository>(definition = UserRepositoryDefinition)
  single<ContentRepository>(definition = ContentRepositoryDefinition)
  single<PromptChatRepository>(definition = PromptChatRepositoryDefinition)
  single<AccountRepository>(definition = AccountRepositoryDefinition)
  single<FavoritesRepository>(definition = FavoritesRepositoryDefinition)
  registerAfterSingles(this)
  factory<SharedComponent>(definition = SharedComponentDefinition)
}
