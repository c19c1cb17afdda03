/*
 * Keeps a prompt chat in local storage and sends it to a remote chat service. In the chat, a
 * category's fixed questions are asked one at a time and the user's replies are stored as answers;
 * after that, messages are sent remotely. Most methods move to Dispatchers.IO and either work on
 * the local data source directly or build a job or action object that gets this repository and
 * invoke it at once. Which message types are in a history (questions, answers, prompt message,
 * completed AI answers) decides the next step. Methods that call getPromptCategory fail with an
 * IllegalStateException when the category id is unknown.
 */
package app.repository

import app.chat.data.ChatMessagesRemoteDataSource
import app.model.ChatMessage
import app.model.ItemType
import app.model.MessageType
import app.model.PromptChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import prompt.datasource.local.PromptChatLocalDataSource

/**
 * localDataSource is public and remoteDataSource is private, and each job or action object below
 * is given this whole repository rather than a data source.
 */
class PromptChatRepositoryImpl(
    val localDataSource: PromptChatLocalDataSource,
    private val remoteDataSource: ChatMessagesRemoteDataSource,
) : PromptChatRepository {

    override suspend fun isNextSendMessageWaiting(
        messages: List<PromptChatMessage>,
        promptCategoryId: Int,
    ) = withContext(Dispatchers.IO) {
        // The job is built and invoked in one expression, and whatever the invocation returns
        // becomes this method's result.
        IsNextSendMessageWaitingJob(
            repository = this@PromptChatRepositoryImpl,
            promptCategoryId = promptCategoryId,
            messages = messages
        )()
    }

    override suspend fun removeUserLastMessage(
        promptCategoryId: Int,
        chatHistoryId: Int
    ) = withContext(Dispatchers.IO) {
        RemoveUserLastMessageAction(
            promptCategoryId = promptCategoryId,
            chatHistoryId = chatHistoryId,
            repository = this@PromptChatRepositoryImpl
        ).execute()
    }

    override suspend fun clearAllData() {
        withContext(Dispatchers.IO) {
            // The job's result is discarded, so this method always returns Unit once the job
            // completes.
            ClearAllPromptChatHistoryJob(this@PromptChatRepositoryImpl)()
        }
    }

    override suspend fun tryAddCombinedPromptMessage(promptCategoryId: Int, chatHistoryId: Int)
    = withContext(Dispatchers.IO) {
        TryAddCombinedPromptMessageAction(
            promptCategoryId = promptCategoryId,
            chatHistoryId = chatHistoryId,
            repository = this@PromptChatRepositoryImpl
        ).execute()
    }

    /**
     * flowOn moves only the upstream collection of the local flow onto IO, and the collector keeps
     * its own context.
     */
    override fun getAllMessagesFlow() = localDataSource
        .getAllMessagesFlow()
        .flowOn(Dispatchers.IO)

    override suspend fun updateMessageStream(
        textFlow: Flow<String>,
        aiResponseMessage: PromptChatMessage
    ) {
        withContext(Dispatchers.IO) {
            AddResponseMessageJob(
                message = aiResponseMessage,
                responseFlow = textFlow,
                repository = this@PromptChatRepositoryImpl
            )()
        }
    }

    override suspend fun clearChatHistory(promptCategoryId: Int, chatHistoryId: Int) = withContext(Dispatchers.IO) {
        ClearPromptChatHistoryJob(
            categoryId = promptCategoryId,
            historyId = chatHistoryId,
            repository = this@PromptChatRepositoryImpl
        )()
    }

    override suspend fun getMessage(messageId: Int) = withContext(Dispatchers.IO) {
        localDataSource.getMessage(messageId)
    }

    override suspend fun addUserMessage(
        text: String,
        promptCategoryId: Int,
        chatHistoryId: Int
    ) = withContext(Dispatchers.IO) {
        val category = getPromptCategory(promptCategoryId)
        val messages = localDataSource.getMessages(promptCategoryId, chatHistoryId)
        val answers = messages.count {
            it.type == MessageType.PROMPT_USER_ANSWER
        }
        // Answers are counted within this history only. For example, with 3 questions and 2 stored
        // answers the new text becomes the third PROMPT_USER_ANSWER; with 3 answers it becomes a
        // USER_MESSAGE.
        val messageType = if (answers < category.questions.size) {
            MessageType.PROMPT_USER_ANSWER
        } else {
            MessageType.USER_MESSAGE
        }
        localDataSource.saveMessage(
            PromptChatMessage(
                text = text,
                promptCategoryId = promptCategoryId,
                type = messageType,
                chatHistoryId = chatHistoryId
            )
        )
    }

    override suspend fun tryStartNewPromptChat(promptCategoryId: Int, chatHistoryId: Int)
    = withContext(Dispatchers.IO) {
        val category = getPromptCategory(promptCategoryId)
        val messages = localDataSource.getMessages(promptCategoryId, chatHistoryId)
        // hasAnswer is true only if some AI answer in this history is marked completed, so an
        // answer that is still streaming does not count.
        val hasAnswer = messages.firstOrNull {
            it.type == MessageType.AI_ANSWER && it.isCompleted
        } != null
        // When a completed AI answer exists, the history is left as it is and nothing is added.
        if (messages.isNotEmpty() && hasAnswer) return@withContext

        // Execution reaches this point only with no completed AI answer, so the history's messages
        // are removed and the questionnaire restarts.
        if (!hasAnswer) {
            localDataSource.removeMessages(
                categoryId = promptCategoryId,
                historyId = chatHistoryId,
            )
        }
        // Save first question
        val question = category.questions.first().text
        // The question comes from category.questions.first(), which throws NoSuchElementException
        // for a category with no questions.
        localDataSource.saveMessage(
            PromptChatMessage(
                text = question,
                promptCategoryId = promptCategoryId,
                type = MessageType.PROMPT_QUESTION,
                chatHistoryId = chatHistoryId
            )
        )
    }

    override suspend fun removeMessageById(messageId: Int) {
        withContext(Dispatchers.IO) {
            RemovePromptChatMessageJob(
                repository = this@PromptChatRepositoryImpl,
                messageId = messageId,
            )()
        }
    }

    override suspend fun sendLastUserMessage(promptCategoryId: Int, chatHistoryId: Int) =
        withContext(Dispatchers.IO) {
            val category = getPromptCategory(promptCategoryId)
            val messages = localDataSource.getMessages(promptCategoryId, chatHistoryId)
            // firstOrNull returns the earliest matching message in the order that getMessages
            // returns them.
            val lastAiAnswerMessage = messages
                .firstOrNull { it.type == MessageType.AI_ANSWER && it.isCompleted }
            val lastUserMessage = messages
                .firstOrNull { it.type == MessageType.PROMPT_MESSAGE }
            // With a completed AI answer, the filtered history goes to the remote. With no
            // PROMPT_MESSAGE, the next question is stored locally. Otherwise only the
            // PROMPT_MESSAGE is sent.
            if (lastAiAnswerMessage != null) {
                return@withContext sendMessagesToRemote(messages = messages)
            } else if (lastUserMessage == null) {
                // Get next question
                val answers = messages
                    .filter { it.type == MessageType.PROMPT_USER_ANSWER }
                // The answer count is used as the question index. For example, 2 answers select
                // questions[2], the third question. An answer count equal to the question count
                // throws IndexOutOfBoundsException.
                val question = category.questions[answers.size].text
                localDataSource.saveMessage(
                    PromptChatMessage(
                        text = question,
                        promptCategoryId = promptCategoryId,
                        type = MessageType.PROMPT_QUESTION,
                        chatHistoryId = chatHistoryId
                    )
                )
                // A success holding null tells the caller that there is no response flow to
                // collect on this path.
                return@withContext Result.success(null)
            } else {
                val message = ChatMessage(
                    text = lastUserMessage.text,
                    type = ItemType.USER_MESSAGE,
                    chatHistoryId = lastUserMessage.chatHistoryId
                )
                // Only the single prompt message is sent, with no timestamp and none of the
                // questions or answers.
                return@withContext remoteDataSource.sendMessages(messages = listOf(message))
            }
        }

    override suspend fun getPrompts() = localDataSource.getPrompts()

    override suspend fun createEmptyResponseMessage(promptCategoryId: Int, chatHistoryId: Int)
    = withContext(Dispatchers.IO) {
        CreateEmptyResponseMessageJob(
            promptCategoryId = promptCategoryId,
            chatHistoryId = chatHistoryId,
            repository = this@PromptChatRepositoryImpl
        )()
    }

    override suspend fun addUserRegenerateMessage(promptCategoryId: Int, chatHistoryId: Int) {
        withContext(Dispatchers.IO) {
            val messages = localDataSource.getMessages(promptCategoryId, chatHistoryId)
            // lastOrNull picks the most recent message of any of these three user types, so a
            // regenerate request can repeat an earlier regenerate.
            val lastUserMessage = messages
                .lastOrNull {
                    it.type == MessageType.USER_MESSAGE ||
                            it.type == MessageType.USER_REGENERATE_MESSAGE ||
                            it.type == MessageType.PROMPT_MESSAGE
                }
            // With no user message to repeat, nothing is saved.
            if (lastUserMessage == null) return@withContext

            localDataSource.saveMessage(
                PromptChatMessage(
                    text = lastUserMessage.text,
                    promptCategoryId = promptCategoryId,
                    type = MessageType.USER_REGENERATE_MESSAGE,
                    chatHistoryId = chatHistoryId
                )
            )
        }
    }

    override fun getMessagesFlow(promptCategoryId: Int, chatHistoryId: Int)
    = localDataSource.getMessagesFlow(
        categoryId = promptCategoryId,
        historyId = chatHistoryId,
    ).flowOn(Dispatchers.IO)

    /**
     * This call does not switch dispatchers; the callers in this class already run it inside their
     * IO context.
     */
    override suspend fun getPromptCategory(promptCategoryId: Int) = localDataSource
        .getPromptCategory(promptCategoryId)
        ?: error("Can't get Prompt Category with id=$promptCategoryId")

    private suspend fun sendMessagesToRemote(messages: List<PromptChatMessage>): Result<Flow<String>> {
        // Questions and answers are removed here, before mapping, so the questionnaire part of the
        // history is never sent.
        val filteredMessages = messages
            .filterNot {
                it.type == MessageType.PROMPT_QUESTION ||
                        it.type == MessageType.PROMPT_USER_ANSWER
            }
        val chatMessages = filteredMessages.mapNotNull {
            // Messages that are not completed, such as an AI answer still being written, are
            // skipped.
            if (!it.isCompleted) return@mapNotNull null
            val type = when (it.type) {
                MessageType.PROMPT_MESSAGE -> ItemType.USER_MESSAGE
                MessageType.USER_MESSAGE -> ItemType.USER_MESSAGE
                MessageType.USER_REGENERATE_MESSAGE -> ItemType.USER_REGENERATE_MESSAGE
                MessageType.AI_ANSWER -> ItemType.AI_ANSWER
                // Because the list was already filtered, this branch is never taken here; it only
                // keeps the when expression exhaustive without an else.
                MessageType.PROMPT_QUESTION, MessageType.PROMPT_USER_ANSWER -> return@mapNotNull null
            }
            ChatMessage(
                text = it.text,
                type = type,
                timeStamp = it.timeStamp,
                chatHistoryId = it.chatHistoryId
            )
        }
        // Only the newest messages are kept. For example, 25 mapped messages send the last 19 and
        // drop the first 6, and a list of 19 or fewer is sent whole.
        val limitedList = chatMessages.takeLast(MAX_LAST_MESSAGES_COUNT)
        return remoteDataSource.sendMessages(limitedList)
    }

    companion object {
        /**
         * This is the upper bound on how many history messages sendMessagesToRemote passes to the
         * remote data source.
         */
        private const val MAX_LAST_MESSAGES_COUNT = 19
    }
}
