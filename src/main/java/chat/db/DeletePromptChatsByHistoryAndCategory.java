package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

/**
 * Deletes prompt chat messages that match both ids: chat history id goes in the first placeholder,
 * prompt category id in the second.
 */
public final class DeletePromptChatsByHistoryAndCategory extends s1.z_2 {
  public DeletePromptChatsByHistoryAndCategory(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String c() {
    return "DELETE FROM PromptChatMessageDb WHERE chatHistoryId = ? AND promptCategoryId = ?";
  }
}
