/*
 * Holds a reusable delete for PromptChatMessageDb rows that match both a chat history id and a
 * prompt category id. Callers bind these to placeholders 1 and 2, in that order.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.PromptChatMessageDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class DeletePromptChatsByHistoryAndCategory extends SharedSQLiteStatement {
  public DeletePromptChatsByHistoryAndCategory(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ?";
  }
}
