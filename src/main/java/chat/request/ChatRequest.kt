/*
 * Serializable chat request wrapping an ordered list of messages, under a fixed serial name.
 */
package chat.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.request.ChatRequest")
data class ChatRequest(val messages: List<ChatRequestMessage>)
