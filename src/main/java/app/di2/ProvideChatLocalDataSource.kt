package app.di2

import app.chat.flow.ChatLocalDataSourceImpl
import org.koin.dsl.module

val ChatLocalDataSource = module {
    // Each injection gets a new data source over the resolved database.
    factory {
        ChatLocalDataSourceImpl(
            database = get()
        )
    }
}
