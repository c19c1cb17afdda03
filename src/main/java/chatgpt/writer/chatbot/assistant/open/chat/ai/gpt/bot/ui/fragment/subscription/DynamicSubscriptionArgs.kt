/*
 * Wraps one SubscriptionSource in a Parcelable data class, so it can be stored in an Android
 * Bundle or Intent.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription

import android.os.Parcelable

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicSubscriptionArgs(
    val source: SubscriptionSource
) : Parcelable
