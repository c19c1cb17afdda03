package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ChatMessageDeleteAllQuery extends s1.z_2 {
    public ChatMessageDeleteAllQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // No WHERE clause, so every row in ChatMessageDb is deleted.
        return "DELETE FROM ChatMessageDb";
    }
}
