/*
 * Chat item kinds; isUser is true for every kind except AI_ANSWER.
 */
package app.model

enum class ItemType {
    USER_MESSAGE,
    USER_REGENERATE_MESSAGE,
    AI_ANSWER;

    fun isUser() = this != AI_ANSWER
}
