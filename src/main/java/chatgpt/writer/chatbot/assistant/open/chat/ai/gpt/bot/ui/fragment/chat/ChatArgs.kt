/*
 * Makes ChatArgs a Parcelable by hand. Each nullable Int is written as a flag, 0 for null or 1 for
 * present, followed by the value only when present; inputText is written last as a nullable
 * string. For example, chatHistoryId 5 with the other two ids null and inputText "hi" is written
 * as ints 1, 5, 0, 0 and then "hi". createFromParcel must read the fields in the same order,
 * because the parcel has no field names.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat

data class ChatArgs(
    val chatHistoryId: Int?,
    val promptCategoryId: Int?,
    val reminderMessageId: Int?,
    val inputText: String?
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        if (chatHistoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(chatHistoryId)
        }
        if (promptCategoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promptCategoryId)
        }

        if (reminderMessageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reminderMessageId)
        }
        dest.writeString(inputText)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ChatArgs> {
            override fun createFromParcel(parcel: android.os.Parcel): ChatArgs {
                // Each if reads the flag first, and the second readInt runs only when the flag is
                // not 0, which mirrors the order in writeToParcel.
                val chatHistoryId = if (parcel.readInt() == 0) null else parcel.readInt()
                val promptCategoryId = if (parcel.readInt() == 0) null else parcel.readInt()
                val reminderMessageId = if (parcel.readInt() == 0) null else parcel.readInt()
                return ChatArgs(
                    chatHistoryId = chatHistoryId,
                    promptCategoryId = promptCategoryId,
                    reminderMessageId = reminderMessageId,
                    inputText = parcel.readString()
                )
            }

            // Arrays start out filled with nulls, as the Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<ChatArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
