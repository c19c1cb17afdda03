/*
 * Abstract Parcelable alert content: subclasses must give title, text and positive label, while
 * the rest default to Empty, cancelable and null.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model

import android.os.Parcelable

import app.navigation.FragmentResultKey

abstract class AlertMessageUi(
    val title: UiText,
    val text: UiText,
    val btnPositive: UiText,
    val btnNegative: UiText = UiText.Empty,
    val isCancelable: Boolean = true,
    val callback: FragmentResultKey<*>? = null
) : Parcelable
