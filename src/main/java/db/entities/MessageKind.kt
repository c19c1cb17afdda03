package db.entities

/** Kind of a stored chat message; [code] is the text kept in the `type` column. */
enum class MessageKind(@JvmField val code: String) {
    USER_MESSAGE("user_message"),
    USER_REGENERATE_MESSAGE("user_regenerate_message"),
    AI_ANSWER("ai_answer");

    companion object
}
