package app.di2

import app.chat.data.ChatMessagesRemoteDataSourceImpl
import org.koin.dsl.module

val ChatMessagesRemoteDataSource = module {
    // Each request gets a new instance built on the resolved remote API manager.
    factory {
        ChatMessagesRemoteDataSourceImpl(
            remoteApiManager = get()
        )
    }
}
