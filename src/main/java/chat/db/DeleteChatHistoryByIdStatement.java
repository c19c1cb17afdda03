/*
 * Supplies Room with a reusable statement that deletes the ChatHistoryDb row matching the single
 * bound id; an id with no match deletes nothing.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class DeleteChatHistoryByIdStatement extends SharedSQLiteStatement {
	public DeleteChatHistoryByIdStatement(ChatDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM ChatHistoryDb WHERE id = ?";
	}
}
