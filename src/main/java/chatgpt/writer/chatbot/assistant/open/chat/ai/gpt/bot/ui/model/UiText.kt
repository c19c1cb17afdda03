/*
 * Sealed, Parcelable hierarchy describing text by value or resource ID: a literal string, a string
 * resource, a plural resource with its count, or a formatted resource with arguments.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model

import android.os.Parcelable

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import java.io.Serializable
import kotlinx.parcelize.Parcelize

sealed class UiText : Parcelable {

    @Parcelize
    data class TextString(
        val text: String
    ) : UiText()

    @Parcelize
    data class TextRes(
        @StringRes val resId: Int
    ) : UiText()

    @Parcelize
    data class TextPluralResWithValue(
        @PluralsRes val resId: Int,
        val value: Int,
    ) : UiText()

    /**
     * Generic base for formatted resources; each concrete subclass fixes the argument type to
     * Parcelable or Serializable, so Parcelize knows how to write the list.
     */
    sealed class TextResFormatted<T : Any> : UiText() {
        abstract val resId: Int
        abstract val args: List<T>
    }

    @Parcelize
    data class TextResFormattedParcelable(
        override val resId: Int,
        override val args: List<Parcelable>
    ) : TextResFormatted<Parcelable>()

    @Parcelize
    data class TextResFormattedSerializable(
        override val resId: Int,
        override val args: List<Serializable>
    ) : TextResFormatted<Serializable>()

    @Parcelize
    data object Empty : UiText()

}
