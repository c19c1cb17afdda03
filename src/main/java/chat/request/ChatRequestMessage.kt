/*
 * Serializable chat message pairing text content with a role string; both fields are required when
 * decoding.
 */
package chat.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.request.ChatRequestMessage")
data class ChatRequestMessage(val content: String, val role: String)
