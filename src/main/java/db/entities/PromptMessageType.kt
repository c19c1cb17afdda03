package db.entities

/** Kind of a stored guided-prompt message; [code] is the text kept in the `type` column. */
enum class PromptMessageType(@JvmField val code: String) {
    PROMPT_MESSAGE("prompt_message"),
    PROMPT_QUESTION("prompt_question"),
    PROMPT_USER_ANSWER("prompt_user_answer"),
    AI_ANSWER("ai_answer"),
    USER_MESSAGE("user_message"),
    USER_REGENERATE_MESSAGE("user_regenerate_message");

    companion object
}
