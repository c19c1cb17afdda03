/*
 * Acts as a zero-argument callback that resets the subscription screen state. It goes through the
 * fragment's current view model on each call.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetrySubscriptionAction extends Lambda<Unit> implements Function0<Unit> {
    public final DynamicSubscriptionFragment fragment;

    public RetrySubscriptionAction(DynamicSubscriptionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        this.fragment.getViewModel().resetState();
        return Unit.INSTANCE;
    }
}
