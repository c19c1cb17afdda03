package app.di2

import app.repository.ChatHistoryRepositoryImpl
import org.koin.dsl.module

val AppChatRepositoryModule = module {
    // One instance shared by the whole app; the constructor argument is resolved by type.
    single {
        ChatHistoryRepositoryImpl(get())
    }
}
