package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

/**
 * Statement text for deleting one history row. Its single placeholder takes the id.
 */
public final class DeleteChatHistoryByIdStatement extends s1.z_2 {
	public DeleteChatHistoryByIdStatement(ChatDatabase database) {
		super(database);
	}

	@Override
	public final String c() {
		return "DELETE FROM ChatHistoryDb WHERE id = ?";
	}
}
