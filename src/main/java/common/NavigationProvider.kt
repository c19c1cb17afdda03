package common

import kotlinx.coroutines.flow.Flow

/**
 * Implemented by the activity: screens wait on [appReadyFlow] before they go on.
 */
interface NavigationProvider {
    val appReadyFlow: Flow<Boolean>
}
