package app.lifecycle

/** Whether the app is in the foreground, as AppLifecycleObserver follows MainActivity. */
interface AppLifecycleState {
    enum class State { NOT_INITIALIZED, FOREGROUND, BACKGROUND }
}
