/*
 * Converts UiText values to display text and builds them from strings or formatted resources;
 * conversion is recursive, since formatted arguments may themselves be UiText.
 */
package app.fragment

import android.content.Context
import androidx.annotation.StringRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import java.io.Serializable

fun UiText.toText(context: Context): CharSequence {
    // Nested UiText arguments are resolved first; a plural's count both chooses the form and fills
    // its format argument.
    return when (this) {
        is UiText.Empty -> ""
        is UiText.TextString -> text
        is UiText.TextRes -> context.getText(resId)
        is UiText.TextResFormatted<*> -> context.getString(
            resId,
            *args
                .map { if (it is UiText) it.toText(context) else it }
                .toTypedArray(),
        )

        is UiText.TextPluralResWithValue -> context.resources.getQuantityString(
            resId,
            value,
            value,
        )
    }
}

fun withArgs(@StringRes res: Int, vararg args: Serializable): UiText.TextResFormattedSerializable =
    UiText.TextResFormattedSerializable(res, args.toList())

/**
 * Null and empty strings both map to Empty.
 */
fun fromString(text: String?): UiText = text?.takeIf(String::isNotEmpty)?.let {
    UiText.TextString(it)
} ?: UiText.Empty
