package app.di2

import app.config.ApiConfig
import app.credentials.ApiCredentials
import org.koin.dsl.module

val apiAuthModule = module {
    factory {
        // Reads the ApiConfig property for each key, and creation throws if that property is
        // missing.
        ApiCredentials(
            privateKey = getProperty<ApiConfig>("ApiConfig").ANDROID_PRIVATE_KEY,
            publicKey = getProperty<ApiConfig>("ApiConfig").ANDROID_PUBLIC_KEY
        )
    }
}
