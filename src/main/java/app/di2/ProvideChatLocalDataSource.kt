/*
 * Supplies ChatMessageLocalDataSource as a new ChatLocalDataSourceImpl on every injection, built
 * over the container's database.
 */
package app.di2

import app.chat.flow.ChatLocalDataSourceImpl
import app.chat.flow.ChatMessageLocalDataSource
import org.koin.dsl.module

val chatLocalDataSourceModule = module {
    factory<ChatMessageLocalDataSource> {
        ChatLocalDataSourceImpl(
            database = get()
        )
    }
}
