package app.chat.mapper

import app.fragment.fromString
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

/** A message's text for its row; an answer still empty gives UiText.Empty (the loading dots). */
fun createMessageText(text: String, isCompleted: Boolean): UiText =
    if (!isCompleted && text.isEmpty()) UiText.Empty else fromString(text)
