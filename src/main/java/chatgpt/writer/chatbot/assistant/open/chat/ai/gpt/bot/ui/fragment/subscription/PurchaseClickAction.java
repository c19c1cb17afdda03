package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import androidx.lifecycle.ViewModelKt;

import app.repository.BillingRepository;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BillingConnectionErrorAlertMessageUi;

import app.model.ConnectionState;

import coroutines.Builders;

import internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import subscription.viewmodel.ContinueClickedCoroutine;
import subscription.viewmodel.DynamicSubscriptionViewModel;

public final class PurchaseClickAction extends Lambda implements Function0 {
    public final DynamicSubscriptionFragment fragment;

    public PurchaseClickAction(DynamicSubscriptionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        DynamicSubscriptionViewModel viewModel = this.fragment.getViewModel();
        BillingRepository billingRepo = viewModel.billingRepository;
        // Three paths: a ready billing client starts the purchase at once, a connection error
        // shows an alert, and any other state launches a coroutine to continue.
        if (billingRepo.isReady()) {
            viewModel.strategy.startPurchase(true);
        } else if (billingRepo.getConnectionState().getValue() instanceof ConnectionState.Error) {
            viewModel.showAlert(BillingConnectionErrorAlertMessageUi.INSTANCE);
        } else {
            Builders.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, new ContinueClickedCoroutine(viewModel, null), 3);
        }

        return Unit.INSTANCE;
    }
}
