package app.di2

import app.repository.VibeWorkStoreImpl
import org.koin.dsl.module

val vibeWorkModule = module {
    // Every consumer gets the same store built over the resolved prefs.
    single {
        VibeWorkStoreImpl(prefs = get())
    }
}
