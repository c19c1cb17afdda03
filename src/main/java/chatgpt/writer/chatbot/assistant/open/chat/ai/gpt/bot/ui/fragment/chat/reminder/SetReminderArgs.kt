/*
 * Lets the three ids of a reminder request travel as a Parcelable. writeToParcel and CREATOR must
 * keep the same field order, and the nullable category is stored as a presence flag plus its
 * value.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import android.os.Parcel
import android.os.Parcelable

data class SetReminderArgs(
    val messageId: Int,
    val promptCategoryId: Int?,
    val chatHistoryId: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetReminderArgs> = object : Parcelable.Creator<SetReminderArgs> {
            override fun createFromParcel(parcel: Parcel) = SetReminderArgs(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<SetReminderArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(messageId)
        // Presence flag followed by the value when set
        if (promptCategoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(promptCategoryId)
        }
        out.writeInt(chatHistoryId)
    }
}
