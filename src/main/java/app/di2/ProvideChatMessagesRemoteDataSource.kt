/*
 * Supplies ChatMessagesRemoteDataSource as a new ChatMessagesRemoteDataSourceImpl on every
 * injection, wrapping the container-resolved remote API manager.
 */
package app.di2

import app.chat.data.ChatMessagesRemoteDataSourceImpl
import app.chat.data.ChatMessagesRemoteDataSource
import org.koin.dsl.module

val chatMessagesRemoteDataSourceModule = module {
    factory<ChatMessagesRemoteDataSource> {
        ChatMessagesRemoteDataSourceImpl(
            remoteApiManager = get()
        )
    }
}
