/*
 * Acts as a zero-argument callback for the purchase button that picks one of three paths from the
 * current billing state. A ready billing connection continues the purchase directly. A connection
 * in the error state shows an alert. Any other state starts a coroutine that handles the continue
 * step.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription;

import androidx.lifecycle.ViewModelKt;

import app.repository.BillingRepository;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BillingConnectionErrorAlertMessageUi;

import app.model.ConnectionState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import subscription.viewmodel.ContinueClickedCoroutine;
import subscription.viewmodel.DynamicSubscriptionViewModel;

public final class PurchaseClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final DynamicSubscriptionFragment fragment;

    public PurchaseClickAction(DynamicSubscriptionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        DynamicSubscriptionViewModel viewModel = this.fragment.getViewModel();
        BillingRepository billingRepo = viewModel.billingRepository;
        // Readiness is checked first, so the error state only matters when billing is not ready.
        if (billingRepo.isReady()) {
            viewModel.onContinueClicked();
        } else if (billingRepo.getBillingStateFlow().getValue() instanceof ConnectionState.Error) {
            viewModel.showAlert(BillingConnectionErrorAlertMessageUi.INSTANCE);
        } else {
            // The coroutine runs in the view model's scope, so it is cancelled when that view
            // model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContinueClickedCoroutine(viewModel, null));
        }

        return Unit.INSTANCE;
    }
}
