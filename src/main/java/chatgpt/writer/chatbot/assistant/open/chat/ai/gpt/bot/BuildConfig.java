package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot;

/**
 * Build constants; Maven has no Android build types, so this is the release build's.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.7.6";
    public static final int VERSION_CODE = 44;

    private BuildConfig() {
    }
}
