/*
 * Acts as a one-argument callback that sets banner visibility to the boolean it receives.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PurchaseToggleAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final DynamicSubscriptionFragment fragment;

    public PurchaseToggleAction(DynamicSubscriptionFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Boolean p) {
        // A null argument would throw NullPointerException when unboxed.
        boolean newValue = ((Boolean) p).booleanValue();
        this.fragment.getViewModel().setBannerVisible(newValue);
        return Unit.INSTANCE;
    }
}
