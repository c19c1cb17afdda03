package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ReminderDeleteAllQuery extends s1.z_2 {
    public ReminderDeleteAllQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // No WHERE clause, so every row in ReminderDb is deleted.
        return "DELETE FROM ReminderDb";
    }
}
