/*
 * Converts chat messages both ways between the domain PromptChatMessage and the stored
 * PromptChatMessageDb entity. Each message type constant maps to the constant of the same name in
 * the other enum. The timestamp is held as epoch milliseconds in the entity and as a Calendar in
 * the domain model.
 */
package app.mapper

import app.model.MessageType
import app.model.PromptChatMessage
import calendar.createCalendar
import db.entities.PromptChatMessageDb
import db.entities.PromptMessageType

/**
 * The when has no else branch, so adding a MessageType constant stops this compiling until a
 * matching PromptMessageType is added. The same holds for the reverse mapping below.
 */
fun PromptChatMessage.toEntity(): PromptChatMessageDb = PromptChatMessageDb(
    id = messageId,
    text = text,
    promptCategoryId = promptCategoryId,
    type = when (type) {
        MessageType.PROMPT_MESSAGE -> PromptMessageType.PROMPT_MESSAGE
        MessageType.PROMPT_QUESTION -> PromptMessageType.PROMPT_QUESTION
        MessageType.PROMPT_USER_ANSWER -> PromptMessageType.PROMPT_USER_ANSWER
        MessageType.AI_ANSWER -> PromptMessageType.AI_ANSWER
        MessageType.USER_MESSAGE -> PromptMessageType.USER_MESSAGE
        MessageType.USER_REGENERATE_MESSAGE -> PromptMessageType.USER_REGENERATE_MESSAGE
    },
    isCompleted = isCompleted,
    timeStamp = timeStamp.timeInMillis,
    chatHistoryId = chatHistoryId

)

/**
 * The reverse mapping turns the stored millisecond timestamp back into a Calendar through
 * createCalendar.
 */
fun PromptChatMessageDb.toDomain(): PromptChatMessage = PromptChatMessage(
    messageId = id,
    text = text,
    promptCategoryId = promptCategoryId,
    type = when (type) {
        PromptMessageType.PROMPT_MESSAGE -> MessageType.PROMPT_MESSAGE
        PromptMessageType.PROMPT_QUESTION -> MessageType.PROMPT_QUESTION
        PromptMessageType.PROMPT_USER_ANSWER -> MessageType.PROMPT_USER_ANSWER
        PromptMessageType.AI_ANSWER -> MessageType.AI_ANSWER
        PromptMessageType.USER_MESSAGE -> MessageType.USER_MESSAGE
        PromptMessageType.USER_REGENERATE_MESSAGE -> MessageType.USER_REGENERATE_MESSAGE
    },
    isCompleted = isCompleted,
    timeStamp = timeStamp.createCalendar(),
    chatHistoryId = chatHistoryId
)
