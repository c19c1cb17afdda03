/*
 * Acts as a zero-argument callback that hides the banner. It reads the fragment's view model on
 * each call rather than keeping one from construction.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final DynamicSubscriptionFragment fragment;

    public DismissAction(DynamicSubscriptionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.getViewModel().setBannerVisible(false);
        return Unit.INSTANCE;
    }
}
