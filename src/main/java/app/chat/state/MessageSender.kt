package app.chat.state

/** Who a chat row speaks for; prompt questions and the intro show on the assistant's side. */
enum class MessageSender {
    PROMPT_MESSAGE,
    USER_MESSAGE,
    AI_ANSWER,
}
