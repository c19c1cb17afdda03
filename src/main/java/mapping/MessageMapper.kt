/*
 * Converts chat messages between the UI model and the database entity. It maps the three message
 * kinds one to one, and it converts the timestamp between a calendar and epoch milliseconds.
 */
package mapping

import app.model.ChatMessage
import app.model.ItemType
import calendar.createCalendar
import db.entities.ChatMessageDb
import db.entities.MessageKind

fun ChatMessage.toChatMessageDb(): ChatMessageDb {
    // This `when` has no else branch, so adding a new ItemType constant stops compilation here
    // until the constant gets a MessageKind match.
    val type = when (this.type) {
        ItemType.USER_MESSAGE -> MessageKind.USER_MESSAGE
        ItemType.USER_REGENERATE_MESSAGE -> MessageKind.USER_REGENERATE_MESSAGE
        ItemType.AI_ANSWER -> MessageKind.AI_ANSWER
    }
    return ChatMessageDb(
        id = this.messageId,
        text = this.text,
        type = type,
        isCompleted = this.isCompleted,
        timeStamp = this.timeStamp.timeInMillis,
        chatHistoryId = this.chatHistoryId
    )
}

/**
 * Inverse of toChatMessageDb; the two kind enums must stay one-to-one.
 */
fun ChatMessageDb.toChatMessageUi(): ChatMessage {
    val type = when (this.type) {
        MessageKind.USER_MESSAGE -> ItemType.USER_MESSAGE
        MessageKind.USER_REGENERATE_MESSAGE -> ItemType.USER_REGENERATE_MESSAGE
        MessageKind.AI_ANSWER -> ItemType.AI_ANSWER
    }
    return ChatMessage(
        messageId = this.id,
        text = this.text,
        type = type,
        isCompleted = this.isCompleted,
        timeStamp = this.timeStamp.createCalendar(),
        chatHistoryId = this.chatHistoryId
    )
}
