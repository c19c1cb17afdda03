/*
 * Acts as a zero-argument callback that asks the fragment's view model to open the terms-of-use
 * link.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import ui.base.BaseViewModel;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenTermsAction extends Lambda<Unit> implements Function0<Unit> {
    public final DynamicSubscriptionFragment fragment;

    public OpenTermsAction(DynamicSubscriptionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        BaseViewModel viewModel = this.fragment.getViewModel();
        // The link is passed as a string resource id inside UiText rather than as a literal URL.
        viewModel.openUrl(new UiText.TextRes(R.string.terms_of_use_url));
        return Unit.INSTANCE;
    }
}
