package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

/**
 * Statement text for deleting every chat history row. It takes no parameters.
 */
public final class DeleteAllChatHistoryStatement extends s1.z_2 {
	public DeleteAllChatHistoryStatement(ChatDatabase database) {
		super(database);
	}

	@Override
	public final String c() {
		return "DELETE FROM ChatHistoryDb";
	}
}
