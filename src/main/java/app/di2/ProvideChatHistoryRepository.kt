/*
 * Binds ChatHistoryRepository to one shared ChatHistoryRepositoryImpl, whose single dependency is
 * resolved by type.
 */
package app.di2

import app.domain.ChatHistoryRepository
import app.repository.ChatHistoryRepositoryImpl
import org.koin.dsl.module

val chatHistoryRepositoryModule = module {
    single<ChatHistoryRepository> {
        ChatHistoryRepositoryImpl(get())
    }
}
