/*
 * Provides one shared ChatApi client. Its base URL comes from the ApiConfig property's active
 * environment.
 */
package app.di2

import app.chat2.ChatApiClient
import api.ApiConfig
import app.api.ChatApi
import app.credentials.ApiCredentials
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.dsl.module

val apiModule = module {
    // Credentials and Json are looked up by qualifier. Those names must match the registered
    // definitions exactly.
    single<ChatApi> {
        ChatApiClient(
            baseUrl = getProperty<ApiConfig>("ApiConfig").activeEnvironment.url,
            credentials = get<ApiCredentials>(named("api_AuthTokenGenerator")),
            jsonMapper = get<Json>(named("api_json"))
        )
    }
}
