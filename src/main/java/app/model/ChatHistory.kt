/*
 * Pairs a chat history id with an optional prompt category id.
 */
package app.model

data class ChatHistory(
    val chatHistoryId: Int,
    val promptCategoryId: Int?,
) {
    companion object {
        /**
         * Shared instance with id -1 and no category.
         */
        val EMPTY = ChatHistory(-1, null)
    }
}
