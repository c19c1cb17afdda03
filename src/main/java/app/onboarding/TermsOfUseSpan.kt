/*
 * Clickable text span that, when tapped, asks the onboarding fragment's view model to open the
 * terms of use URL held in string resources.
 */
package app.onboarding

import android.text.style.ClickableSpan
import android.view.View
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.onboarding.OnboardingFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

class TermsOfUseSpan(private val fragment: OnboardingFragment) : ClickableSpan() {
    override fun onClick(widget: View) = with(fragment) {
        viewModel.openUrl(UiText.TextRes(R.string.terms_of_use_url))
    }
}
