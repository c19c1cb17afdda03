/*
 * Reports whether the given messages hold exactly as many prompt questions as the category
 * defines.
 */
package app.repository

import app.model.MessageType
import app.model.PromptChatMessage

class IsNextSendMessageWaitingJob(
    private val repository: PromptChatRepositoryImpl,
    private val promptCategoryId: Int,
    private val messages: List<PromptChatMessage>,
) {
    suspend operator fun invoke(): Boolean {
        val questionCount = repository.getPromptCategory(promptCategoryId).questions.size
        // Only PROMPT_QUESTION messages are counted. With three category questions, three question
        // messages give true, and two or four give false.
        return messages.count { it.type == MessageType.PROMPT_QUESTION } == questionCount
    }
}
