package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot;

/**
 * Build constants; Maven has no Android build types, so this is the release build's.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
