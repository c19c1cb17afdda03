/*
 * Passes a photo Uri and an open-chat flag as Parcelable, writing then reading the two values in
 * the same order.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TextRecognitionArgs(
    val photoUri: Uri,
    val openChatOnSuccess: Boolean,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(photoUri, flags)
        // Boolean goes in as an int, 1 or 0.
        out.writeInt(if (openChatOnSuccess) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextRecognitionArgs> {

        /**
         * Reads fields in the order writeToParcel wrote them; any non-zero int becomes true, and a
         * null Uri throws.
         */
        override fun createFromParcel(parcel: Parcel): TextRecognitionArgs {
            return TextRecognitionArgs(
                parcel.readParcelable(TextRecognitionArgs::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TextRecognitionArgs?> {
            return arrayOfNulls(size)
        }
    }
}
