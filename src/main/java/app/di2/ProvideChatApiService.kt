package app.di2

import app.chat2.ChatApiClient
import app.config.ApiConfig
import app.credentials.ApiCredentials
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.dsl.module

val apiModule = module {
    // The qualifiers must exactly match named definitions, because an unqualified definition of
    // the same type won't satisfy them.
    single {
        ChatApiClient(
            baseUrl = getProperty<ApiConfig>("ApiConfig").activeEnvironment.url,
            authGenerator = get<ApiCredentials>(named("api_AuthTokenGenerator")),
            json = get<Json>(named("api_json"))
        )
    }
}
