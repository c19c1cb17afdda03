package app.di2

import app.chat.data.ChatMessagesRemoteDataSourceImpl
import app.chat.data.ChatMessagesRemoteDataSource as RemoteDataSource
import org.koin.dsl.module

val ChatMessagesRemoteDataSource = module {
    // Each request gets a new instance built on the resolved remote API manager.
    factory<RemoteDataSource> {
        ChatMessagesRemoteDataSourceImpl(
            remoteApiManager = get()
        )
    }
}
