package shared

import app.di2.AppChatRepositoryModule
import app.di2.ApiServiceDefinition
import app.di2.ChatLocalDataSource
import app.di2.ChatMessagesRemoteDataSource
import app.di2.JsonDefinition
import app.di2.apiAuthModule
import app.di2.apiModule
import app.di2.messageCountStoreModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * The chat API, its JSON and credentials, and the chat data sources every screen shares.
 */
val SharedModule: Module.() -> Unit = {
    includes(apiAuthModule, apiModule, AppChatRepositoryModule, ChatLocalDataSource, ChatMessagesRemoteDataSource, messageCountStoreModule)
    single(named("api_json"), definition = JsonDefinition)
    factory(definition = ApiServiceDefinition)
}
