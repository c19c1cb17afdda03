package app.chat.interactor

import c5.ChatMessagesLimit
import datastore.UserChatMessagesLocalDataSource
import e5.BillingRepository
import e5.RemoteConfigRepository
import nj.Log2

class ChatLimitsInteractor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val billingRepository: BillingRepository,
    private val userChatMessagesLocalDataSource: UserChatMessagesLocalDataSource,
) {

    suspend fun canUserSendNewMessage(): Boolean {
        // Premium users skip the remote limit and the sent-message counter.
        if (billingRepository.isPremium()) return true
        return when (val limit = remoteConfigRepository.fetchConfig().chatMessagesLimit) {
            is ChatMessagesLimit.Limited -> {
                // Sending is allowed only while the count is below the limit: with limit 5, counts
                // 0–4 pass and 5 blocks.
                userChatMessagesLocalDataSource.getSentMessagesCount().also { sentMessages ->
                    Log2.log("canUserSendNewMessage: limit=${limit.limit} sentMessages=$sentMessages")
                }.let { it < limit.limit }
            }
            ChatMessagesLimit.Unlimited -> {
                Log2.log("canUserSendNewMessage: limit=Unlim")
                true
            }
        }
    }

    /**
     * Unlimited maps to 0, the same value a zero limit would return.
     */
    suspend fun getChatMessagesLimit(): Int {
        return when (val limit = remoteConfigRepository.fetchConfig().chatMessagesLimit) {
            is ChatMessagesLimit.Limited -> limit.limit
            else -> 0
        }
    }

    suspend fun onUserMessageSent() {
        userChatMessagesLocalDataSource.incrementSentMessages()
        Log2.log("onUserMessageSent: sentMessages=" + userChatMessagesLocalDataSource.getSentMessagesCount())
    }
}
