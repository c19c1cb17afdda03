/*
 * Appends each streamed chunk to an answer message and saves the growing text, then marks it
 * completed or deletes it. With conflate, a slow save may skip intermediate versions, but the last
 * one is still saved.
 */
package app.repository

import app.model.PromptChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

class AddResponseMessageJob(
    private val message: PromptChatMessage,
    private val responseFlow: Flow<String>,
    private val repository: PromptChatRepositoryImpl,
) {

    suspend operator fun invoke() {
        var message = message

        try {
            // Each streamed chunk is appended to the message text and saved.
            responseFlow.map {
                message = message.copy(text = message.text + it)
                message
            }.conflate().collect {
                repository.localDataSource.updateMessage(it)
            }

            // If the stream gave no chunks or only empty ones, the text stays empty, so the
            // message row is deleted rather than kept as a blank answer.
            if (message.text.isEmpty()) {
                repository.localDataSource.deleteMessage(message.messageId)
            } else {
                repository.localDataSource.updateMessage(message.copy(isCompleted = true))
            }
        } catch (e: Throwable) {
            // Any failure, cancellation included, deletes the partial message; the error is then
            // rethrown so callers still see it.
            repository.localDataSource.deleteMessage(message.messageId)
            throw e
        }
    }

}
