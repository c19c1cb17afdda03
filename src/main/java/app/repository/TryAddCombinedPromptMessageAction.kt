/*
 * Builds and saves the combined prompt message once the user has answered every question of a
 * prompt category. Answers are taken in history order, and answer N fills {placeholderN} in the
 * category's message format. The result is stored through the local data source as a
 * PROMPT_MESSAGE. Nothing happens if the answer count differs from the question count or if a
 * prompt message already exists, so repeated calls save at most one.
 */
package app.repository

import app.model.MessageType
import app.model.PromptChatMessage

internal class TryAddCombinedPromptMessageAction(
    private val promptCategoryId: Int,
    private val chatHistoryId: Int,
    private val repository: PromptChatRepositoryImpl
) {
    suspend fun execute() {
        val category = repository.getPromptCategory(promptCategoryId)
        val history = repository.localDataSource.getMessages(promptCategoryId, chatHistoryId)
        val userAnswers = history.filter { it.type == MessageType.PROMPT_USER_ANSWER }
        if (userAnswers.size != category.questions.size) return
        if (history.none { it.type == MessageType.PROMPT_MESSAGE }) {
            val replacements = userAnswers.map { it.text }
            val message = StringBuilder(category.messageFormat).apply {
                // Подставляем ответы по порядку; поиск продолжается с места последней подстановки
                var placeholderIndex = 0
                replacements.forEachIndexed { index, replacement ->
                    val placeholder = String.format("{placeholder%d}", index + 1)
                    placeholderIndex = indexOf(placeholder, placeholderIndex)
                    // A placeholder that appears before the previous substitution is never found
                    // and stays in the text. For example, with "{placeholder2} {placeholder1}",
                    // answer 1 replaces position 15, the search for placeholder2 starts at 15 and
                    // fails, and the start resets to 0.
                    if (placeholderIndex < 0) {
                        placeholderIndex = 0
                    } else {
                        replace(placeholderIndex, placeholderIndex + placeholder.length, replacement)
                    }
                }
            }.toString()
            PromptChatMessage(
                text = message,
                promptCategoryId = category.categoryId,
                type = MessageType.PROMPT_MESSAGE,
                chatHistoryId = chatHistoryId
            ).also {
                repository.localDataSource.saveMessage(it)
            }
        }
    }
}
