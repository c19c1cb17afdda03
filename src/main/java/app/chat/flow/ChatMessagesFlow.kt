/*
 * Adapts a Flow of database message lists into a Flow of ChatMessage lists, mapping every element
 * with toChatMessageUi each time upstream emits.
 */
package app.chat.flow

import app.model.ChatMessage
import db.entities.ChatMessageDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapping.toChatMessageUi

class ChatMessagesFlow(private val upstream: Flow<List<ChatMessageDb>>) :
    Flow<List<ChatMessage>> {
    override suspend fun collect(collector: FlowCollector<List<ChatMessage>>) {
        upstream.collect { value ->
            collector.emit(value.map { it.toChatMessageUi() })
        }
    }

}
