/*
 * Flow collector that forwards only ReminderListState.Items values to the wrapped collector and
 * drops every other value.
 */
package app.reminders

import app.reminder.model.ReminderListState
import kotlinx.coroutines.flow.FlowCollector

internal class FilterIsInstanceCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ReminderListState.Items) upstream.emit(value as T)
    }
}
