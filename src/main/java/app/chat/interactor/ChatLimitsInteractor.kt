/*
 * Limits how many chat messages a user without a subscription may send, using a limit from remote
 * config and a locally stored sent-message counter. Subscribers skip the check. onUserMessageSent
 * bumps the counter that canUserSendNewMessage reads.
 */
package app.chat.interactor

import app.repository.BillingRepository
import limits.IdentificationLimit
import datastore.UserChatMessagesLocalDataSource
import app.repository.RemoteConfigRepository
import timber.log.Timber

class ChatLimitsInteractor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val billingRepository: BillingRepository,
    private val userChatMessagesLocalDataSource: UserChatMessagesLocalDataSource,
) {

    suspend fun canUserSendNewMessage(): Boolean {
        if (billingRepository.isSubscribed) return true
        return when (val limit = remoteConfigRepository.fetchConfig().chatMessagesLimit) {
            is IdentificationLimit.Limited -> {
                // Strict comparison: with a limit of 5, four sent messages still allow one more,
                // while five do not.
                userChatMessagesLocalDataSource.getSentMessagesCount().also { sentMessages ->
                    Timber.d("canUserSendNewMessage: limit=${limit.value} sentMessages=$sentMessages")
                }.let { it < limit.value }
            }
            IdentificationLimit.Unlimited -> {
                Timber.d("canUserSendNewMessage: limit=Unlim")
                true
            }
        }
    }

    suspend fun getChatMessagesLimit(): Int {
        // Any value other than Limited, Unlimited included, is reported as 0.
        return when (val limit = remoteConfigRepository.fetchConfig().chatMessagesLimit) {
            is IdentificationLimit.Limited -> limit.value
            else -> 0
        }
    }

    suspend fun onUserMessageSent() {
        userChatMessagesLocalDataSource.incrementSentMessages()
        // The count is read after the increment, so the log shows the new value.
        Timber.d("onUserMessageSent: sentMessages=" + userChatMessagesLocalDataSource.getSentMessagesCount())
    }
}
