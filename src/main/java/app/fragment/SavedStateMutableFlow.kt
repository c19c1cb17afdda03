/*
 * A MutableStateFlow that mirrors every write into a SavedStateHandle under one key, so its value
 * survives process recreation. Reads, collection and subscription counts go to an inner
 * MutableStateFlow seeded from the saved value when present.
 */
package app.fragment

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SavedStateMutableFlow<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    initialValue: T,
) : MutableStateFlow<T> {

    /**
     * A stored null falls back to initialValue, so a saved null is never restored.
     */
    private val stateFlow: MutableStateFlow<T> =
        MutableStateFlow(savedStateHandle.get<T>(key) ?: initialValue)

    override suspend fun emit(value: T) {
        stateFlow.value = value
        savedStateHandle[key] = value
    }

    override fun tryEmit(value: T): Boolean {
        stateFlow.value = value
        savedStateHandle[key] = value
        // The inner state flow never suspends on writes, so emission always succeeds.
        return true
    }

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() = stateFlow.resetReplayCache()

    override var value: T
        get() = stateFlow.value
        set(value) {
            stateFlow.value = value
            savedStateHandle[key] = value
        }

    override val replayCache: List<T>
        get() = stateFlow.replayCache

    override fun compareAndSet(expect: T, update: T): Boolean {
        return if (stateFlow.compareAndSet(expect, update)) {
            // Saved only after a successful swap, so a failed comparison leaves the handle
            // unchanged.
            savedStateHandle[key] = stateFlow.value
            true
        } else {
            false
        }
    }

    override val subscriptionCount: StateFlow<Int>
        get() = stateFlow.subscriptionCount

    override suspend fun collect(collector: FlowCollector<T>): Nothing = stateFlow.collect(collector)
}
