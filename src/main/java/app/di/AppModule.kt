package app.di

import app.di2.DatabaseChatRepositoryDefinition
import app.di2.RemindersLocalDataSourceDefinition
import app.reminders2.RemindersLocalDataSource
import app.repository.ChatRepository
import org.koin.core.module.Module

/**
 * The chat and reminder definitions the light process registers.
 */
class AppModule {

    companion object {

        @JvmStatic
        fun registerFactory(module: Module) {
            // The chat repository is registered with the Factory kind and is added to the module
            // unconditionally.
            module.factory<ChatRepository>(definition = DatabaseChatRepositoryDefinition)
        }

        @JvmStatic
        fun registerSingleton(module: Module) {
            // The reminders' local data source uses the Singleton kind, created when first asked
            // for.
            module.single<RemindersLocalDataSource>(definition = RemindersLocalDataSourceDefinition())
        }
    }
}
