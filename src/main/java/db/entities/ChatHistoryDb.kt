package db.entities

/**
 * A history may have no prompt category, so this id is nullable.
 */
data class ChatHistoryDb(
    val id: Int,
    val promptCategoryId: Int?,
)
