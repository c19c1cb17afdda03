/*
 * Database row for a chat history, optionally linked to a prompt category.
 */
package db.entities

data class ChatHistoryDb(
    @JvmField val id: Int,
    @JvmField val promptCategoryId: Int?,
)
