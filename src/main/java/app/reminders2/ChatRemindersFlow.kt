/*
 * Turns a stream of reminder-row lists into a stream of MessageReminder lists. Nothing runs until
 * collect, which subscribes to the upstream.
 */
package app.reminders2

import app.model.MessageReminder
import db.entities.ReminderDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatRemindersFlow(private val upstream: Flow<List<ReminderDb>>) : Flow<List<MessageReminder>> {
    override suspend fun collect(downstream: FlowCollector<List<MessageReminder>>) {
        upstream.collect(ChatRemindersCollector(downstream))
    }

    class ChatRemindersCollector(private val downstream: FlowCollector<List<MessageReminder>>) :
        FlowCollector<List<ReminderDb>> {
        override suspend fun emit(value: List<ReminderDb>) {
            // Each upstream emission yields exactly one downstream emission, suspending until the
            // downstream emit returns.
            downstream.emit(value.map { it.toReminder() })
        }
    }
}
