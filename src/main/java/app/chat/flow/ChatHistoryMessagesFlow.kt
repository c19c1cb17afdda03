/*
 * Turns a flow of stored chat message lists into a flow of UI message lists. Collecting it
 * collects the upstream through a MappingCollector, which converts each emitted list element by
 * element and forwards the result downstream.
 */
package app.chat.flow

import app.model.ChatMessage
import db.entities.ChatMessageDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapping.toChatMessageUi

class ChatHistoryMessagesFlow(
    private val upstream: Flow<List<ChatMessageDb>>
) : Flow<List<ChatMessage>> {

    override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
        val mapping = MappingCollector(collector)
        upstream.collect(mapping)
    }

    class MappingCollector(
        private val downstream: FlowCollector<List<ChatMessage>>
    ) : FlowCollector<List<ChatMessageDb>> {

        override suspend fun emit(value: List<ChatMessageDb>) {
            downstream.emit(value.map { dto -> dto.toChatMessageUi() })
        }
    }
}
