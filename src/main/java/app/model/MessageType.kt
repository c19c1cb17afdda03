/*
 * Message kinds for chat and guided-prompt flows, user and AI alike.
 */
package app.model

enum class MessageType {
    PROMPT_MESSAGE,
    PROMPT_QUESTION,
    PROMPT_USER_ANSWER,
    AI_ANSWER,
    USER_MESSAGE,
    USER_REGENERATE_MESSAGE,
}
