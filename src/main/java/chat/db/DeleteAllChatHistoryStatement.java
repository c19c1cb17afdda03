/*
 * Supplies Room with a reusable statement that deletes every row of ChatHistoryDb and binds no
 * parameters.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class DeleteAllChatHistoryStatement extends SharedSQLiteStatement {
	public DeleteAllChatHistoryStatement(ChatDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM ChatHistoryDb";
	}
}
