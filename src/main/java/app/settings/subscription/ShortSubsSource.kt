/*
 * One suspending Boolean check, callable only from coroutines.
 */
package app.settings.subscription

interface ShortSubsSource {
    suspend fun isEnabled(): Boolean
}
