/*
 * Wraps one streamed choice; delta is nullable, so check it before reading its content.
 */
package chat.response.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.response.ChatChoiceStreamResponse")
data class ChatChoiceStreamResponse(
  val delta: ChatChoiceDeltaStreamResponse?
)
