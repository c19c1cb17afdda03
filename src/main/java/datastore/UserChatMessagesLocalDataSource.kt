package datastore

/** How many chat messages the user has sent, for the free-message limit and the rate-us prompt. */
interface UserChatMessagesLocalDataSource {
    suspend fun getSentMessagesCount(): Int
    suspend fun incrementSentMessages()
}
