/*
 * A chat message tied to a required prompt category and typed by MessageType; by default it has id
 * 0, is completed, and is stamped with its construction time.
 */
package app.model

import java.util.Calendar

data class PromptChatMessage(
    val messageId: Int = 0,
    override val text: String,
    val promptCategoryId: Int,
    val type: MessageType,
    val isCompleted: Boolean = true,
    val timeStamp: Calendar = Calendar.getInstance(),
    val chatHistoryId: Int,
) : MessageBase
