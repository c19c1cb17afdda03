package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

/**
 * Removes the prompt chat messages whose id equals the single placeholder value.
 */
public final class DeletePromptChatById extends s1.z_2 {
  public DeletePromptChatById(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String c() {
    return "DELETE FROM PromptChatMessageDb WHERE id = ?";
  }
}
