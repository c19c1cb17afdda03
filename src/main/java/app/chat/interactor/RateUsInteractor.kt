/*
 * Decides whether to offer the rate-us prompt after the user sends a message.
 */
package app.chat.interactor

import datastore.UserChatMessagesLocalDataSource
import app.repository.RemoteConfigRepository

class RateUsInteractor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val userChatMessagesLocalDataSource: UserChatMessagesLocalDataSource,
) {

    suspend fun needShowRateUsAfterUserSentMessage(): Boolean {
        val rateUsConfig = remoteConfigRepository.fetchConfig()
        if(!rateUsConfig.rateUsSecondMsg) return false
        // Exact equality: true only while the shared sent-message counter is 2, so it does not
        // fire again at 3 or later.
        return userChatMessagesLocalDataSource.getSentMessagesCount() == 2
    }
}
