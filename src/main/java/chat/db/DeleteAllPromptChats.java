package chat.db;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.db.ChatDatabase;

/**
 * Empties PromptChatMessageDb in one statement, with no condition and no placeholders.
 */
public final class DeleteAllPromptChats extends s1.z_2 {
  public DeleteAllPromptChats(ChatDatabase chatDatabase) {
    super(chatDatabase);
  }

  @Override
  public final String c() {
    return "DELETE FROM PromptChatMessageDb";
  }
}
