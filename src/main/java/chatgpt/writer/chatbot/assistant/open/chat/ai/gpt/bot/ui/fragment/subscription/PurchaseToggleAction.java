package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PurchaseToggleAction extends Lambda implements Function1 {
    public final DynamicSubscriptionFragment fragment;

    public PurchaseToggleAction(DynamicSubscriptionFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        boolean newValue = ((Boolean) p).booleanValue();
        this.fragment.getViewModel().setBannerVisible(newValue);
        return Unit.INSTANCE;
    }
}
