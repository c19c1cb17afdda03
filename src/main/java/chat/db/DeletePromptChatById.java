/*
 * Holds a reusable delete for a single PromptChatMessageDb row. Callers must bind the id to
 * placeholder 1 before executing it.
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.PromptChatMessageDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class DeletePromptChatById extends SharedSQLiteStatement {
  public DeletePromptChatById(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM PromptChatMessageDb WHERE id = ?";
  }
}
