/*
 * Supplies ShortSubsSource as a new ShortSubsStore on every injection, built over the container's
 * data store.
 */
package app.di2

import app.settings.subscription.ShortSubsSource
import app.settings.subscription.ShortSubsStore
import org.koin.dsl.module

val shortSubsStoreModule = module {
    factory<ShortSubsSource> {
        ShortSubsStore(
            datastore = get()
        )
    }
}
