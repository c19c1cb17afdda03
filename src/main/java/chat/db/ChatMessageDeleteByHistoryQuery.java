package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ChatMessageDeleteByHistoryQuery extends s1.z_2 {
    public ChatMessageDeleteByHistoryQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every message of one chat history; no matches changes nothing.
        return "DELETE FROM ChatMessageDb WHERE chatHistoryId = ?";
    }
}
