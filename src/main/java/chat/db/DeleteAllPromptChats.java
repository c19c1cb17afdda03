/*
 * Holds the reusable statement that removes every row of PromptChatMessageDb.
 * SharedSQLiteStatement hands it out through acquire() and takes it back through release().
 */
package chat.db;

import androidx.room.SharedSQLiteStatement;
import db.entities.PromptChatMessageDb;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

public final class DeleteAllPromptChats extends SharedSQLiteStatement {
  public DeleteAllPromptChats(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM PromptChatMessageDb";
  }
}
