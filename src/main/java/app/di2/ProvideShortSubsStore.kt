package app.di2

import app.settings.subscription.ShortSubsStore
import org.koin.dsl.module

val shortSubsStoreModule = module {
    // Each injection gets a new instance wrapping the store from the graph.
    factory {
        ShortSubsStore(
            datastore = get()
        )
    }
}
