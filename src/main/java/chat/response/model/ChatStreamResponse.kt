/*
 * Top level of a streamed chat chunk: a nullable list of choices, each with a delta.
 */
package chat.response.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.core.api.model.response.ChatStreamResponse")
data class ChatStreamResponse(
  val choices: List<ChatChoiceStreamResponse>?
)
