package app.model

import java.util.Calendar

/**
 * Defaults: id 0, not completed, timeStamp taken at construction; chatHistoryId must be given.
 */
data class ChatMessage(
    val id: Int = 0,
    override val text: String,
    val type: ItemType,
    val isCompleted: Boolean = false,
    val timeStamp: Calendar = Calendar.getInstance(),
    val chatHistoryId: Int
) : MessageBase
