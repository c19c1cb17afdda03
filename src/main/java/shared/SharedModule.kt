package shared

import app.di2.chatHistoryRepositoryModule
import app.di2.ApiServiceDefinition
import app.di2.chatLocalDataSourceModule
import app.di2.chatMessagesRemoteDataSourceModule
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
    includes(apiAuthModule, apiModule, chatHistoryRepositoryModule, chatLocalDataSourceModule, chatMessagesRemoteDataSourceModule, messageCountStoreModule)
    single(named("api_json"), definition = JsonDefinition)
    factory(definition = ApiServiceDefinition)
}
