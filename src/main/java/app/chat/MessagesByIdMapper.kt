/*
 * Re-keys each emitted reminder list by message id and forwards the resulting map to the wrapped
 * collector.
 */
package app.chat

import app.model.MessageReminder
import kotlinx.coroutines.flow.FlowCollector

class MessagesByIdMapper(
    private val downstream: FlowCollector<Map<Int, MessageReminder>>,
) : FlowCollector<List<MessageReminder>> {
    override suspend fun emit(value: List<MessageReminder>) {
        // On duplicate message ids, associateBy keeps the later reminder.
        downstream.emit(value.associateBy { it.messageId })
    }
}
