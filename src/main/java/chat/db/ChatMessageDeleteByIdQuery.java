package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class ChatMessageDeleteByIdQuery extends s1.z_2 {
    public ChatMessageDeleteByIdQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Deletes at most the rows whose id equals the single bound value.
        return "DELETE FROM ChatMessageDb WHERE id = ?";
    }
}
