package app.chat.interactor

import datastore.UserChatMessagesLocalDataSource
import e5.RemoteConfigRepository

class RateUsInteractor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val userChatMessagesLocalDataSource: UserChatMessagesLocalDataSource,
) {

    suspend fun needShowRateUsAfterUserSentMessage(): Boolean {
        val rateUsConfig = remoteConfigRepository.fetchConfig()
        if(!rateUsConfig.isAvailable) return false
        // Exact match: true only when the count is exactly 2, not on any later count.
        return userChatMessagesLocalDataSource.getSentMessagesCount() == 2
    }
}
