/*
 * Error payload for a chat stream; both the message and the numeric code may be absent.
 */
package chat.response.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.response.ChatStreamErrorResponse")
data class ChatStreamErrorResponse(
  val message: String?,
  val code: Int?
)
