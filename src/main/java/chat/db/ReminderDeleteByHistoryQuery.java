package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ReminderDeleteByHistoryQuery extends s1.z_2 {
    public ReminderDeleteByHistoryQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every reminder of one chat history; no matches changes nothing.
        return "DELETE FROM ReminderDb WHERE chatHistoryId = ?";
    }
}
