/*
 * Parcelable record pairing a SubscriptionSource with a flag telling whether a subscription was
 * purchased.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BuySubscriptionResult(
    val source: SubscriptionSource,
    val isSubscriptionPurchased: Boolean
) : Parcelable
