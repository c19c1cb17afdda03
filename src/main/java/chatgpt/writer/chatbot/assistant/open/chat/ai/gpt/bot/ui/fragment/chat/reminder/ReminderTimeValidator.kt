package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder

import java.util.Calendar

object ReminderTimeValidator {
    /**
     * A reminder time is valid when there is one and it is later than now.
     */
    fun isValid(time: Calendar?): Boolean = time != null && time.after(Calendar.getInstance())
}
