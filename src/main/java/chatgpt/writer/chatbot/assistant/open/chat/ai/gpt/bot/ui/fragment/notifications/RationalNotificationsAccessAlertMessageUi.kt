/*
 * Describes a fixed alert asking the user to allow notification access, with
 * AllowNotificationsAccessClick as its callback. Because it is a singleton, writing it to a Parcel
 * stores only a one-int marker. Reading it back returns this same object rather than a copy.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.notifications

import android.os.Parcel
import android.os.Parcelable
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.AlertMessageUi
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import notificationsaccess.AllowNotificationsAccessClick

object RationalNotificationsAccessAlertMessageUi : AlertMessageUi(
    title = UiText.TextRes(R.string.permission_no_notifications_access_title),
    text = UiText.TextRes(R.string.permission_no_notifications_access_rational_text),
    btnPositive = UiText.TextRes(R.string.permission_btn_allow_access),
    btnNegative = UiText.TextRes(R.string.permission_btn_cancel),
    callback = AllowNotificationsAccessClick
) {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RationalNotificationsAccessAlertMessageUi> {
        override fun createFromParcel(parcel: Parcel): RationalNotificationsAccessAlertMessageUi {
            // This consumes the marker that writeToParcel wrote, keeping later reads aligned. Its
            // value is ignored.
            parcel.readInt()
            return RationalNotificationsAccessAlertMessageUi
        }

        override fun newArray(size: Int): Array<RationalNotificationsAccessAlertMessageUi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
