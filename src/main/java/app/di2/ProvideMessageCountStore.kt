/*
 * Supplies UserChatMessagesLocalDataSource as a new MessageCountStore on every injection, built
 * over the container's data store.
 */
package app.di2

import datastore.MessageCountStore
import datastore.UserChatMessagesLocalDataSource
import org.koin.dsl.module

val messageCountStoreModule = module {
    factory<UserChatMessagesLocalDataSource> {
        MessageCountStore(
            dataStore = get()
        )
    }
}
