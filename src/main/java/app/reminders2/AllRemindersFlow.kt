/*
 * Wraps a flow of database reminder lists so that each list it emits reaches the collector
 * converted to MessageReminder objects.
 */
package app.reminders2

import app.model.MessageReminder
import db.entities.ReminderDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllRemindersFlow(private val upstream: Flow<List<ReminderDb>>) : Flow<List<MessageReminder>> {

    override suspend fun collect(downstream: FlowCollector<List<MessageReminder>>) {
        upstream.collect(AllRemindersCollector(downstream))
    }

    class AllRemindersCollector(private val downstream: FlowCollector<List<MessageReminder>>) :
        FlowCollector<List<ReminderDb>> {
        override suspend fun emit(value: List<ReminderDb>) {
            // Maps element by element in order and keeps the size, so an empty list is still
            // passed on as empty.
            downstream.emit(value.map { it.toReminder() })
        }
    }
}
