package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class FavoriteDeleteByIdQuery extends s1.z_2 {
    public FavoriteDeleteByIdQuery(ChatDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Deletes at most the rows whose id equals the bound string.
        return "DELETE FROM FavoriteDb WHERE id = ?";
    }
}
