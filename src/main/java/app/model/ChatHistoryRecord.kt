/*
 * Carries one chat history entry's display data: title, text, optional icon and social type, time
 * and prompt category.
 */
package app.model

import java.util.Calendar

data class ChatHistoryRecord(
    val id: Int,
    val socialType: SocialType?,
    val icon: String?,
    val title: String,
    val text: String,
    val timeStamp: Calendar,
    val promptCategoryId: Int?,
)
