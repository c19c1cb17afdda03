/*
 * Wraps a flow collector so only HistoryState.Items values reach it; every other emitted value is
 * silently dropped.
 */
package app.history

import app.history.ui.HistoryState
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is HistoryState.Items) {
            downstream.emit(value)
        }
    }
}
