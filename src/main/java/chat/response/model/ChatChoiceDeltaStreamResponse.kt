/*
 * Carries one streamed text fragment; content is nullable, so a chunk may hold no text.
 */
package chat.response.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.response.ChatChoiceDeltaStreamResponse")
data class ChatChoiceDeltaStreamResponse(
  val content: String?
)
