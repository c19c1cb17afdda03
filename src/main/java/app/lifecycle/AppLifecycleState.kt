package app.lifecycle

import kotlinx.coroutines.flow.StateFlow

/** Whether the app is in the foreground, as AppLifecycleObserver follows MainActivity. */
interface AppLifecycleState {
    val state: StateFlow<State>

    enum class State { NOT_INITIALIZED, FOREGROUND, BACKGROUND }
}
