/*
 * Builds ApiCredentials from the ApiConfig Koin property, under the qualifier that apiModule looks
 * up.
 */
package app.di2

import api.ApiConfig
import app.credentials.ApiCredentials
import org.koin.core.qualifier.named
import org.koin.dsl.module

val apiAuthModule = module {
    // As a factory, this reads the property again each time it is resolved. The property must
    // already be registered.
    factory(named("api_AuthTokenGenerator")) {
        ApiCredentials(
            apiSecret = getProperty<ApiConfig>("ApiConfig").ANDROID_PRIVATE_KEY,
            apiKey = getProperty<ApiConfig>("ApiConfig").ANDROID_PUBLIC_KEY
        )
    }
}
