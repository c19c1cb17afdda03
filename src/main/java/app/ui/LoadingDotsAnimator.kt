/*
 * On each animator frame, rebuilds an AI message's loading text and its trailing dots, and colors
 * the last dots with the given span to show the current count.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import app.ui.ChatMessageAdapter.AiMessageViewHolder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import kotlin.math.max

class LoadingDotsAnimator(
    private val holder: AiMessageViewHolder,
    private val context: Context,
    private val foregroundDotsColorSpan: ForegroundColorSpan
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values, such as one built with ofInt; other value types
        // throw here.
        val dotsCount = valueAnimator.animatedValue as Int
        val dotsText = SpannableStringBuilder().apply {
            append(context.getString(R.string.loading_message))
            append("...")
            // The span covers the last 3 − count characters. With count 1 the final two dots are
            // colored, with count 0 all three, and with 3 or more none, because max clamps the
            // width at zero.
            setSpan(foregroundDotsColorSpan, length - max(0, 3 - dotsCount), length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        holder.binding.message.text = SpannedString(dotsText)
    }
}
