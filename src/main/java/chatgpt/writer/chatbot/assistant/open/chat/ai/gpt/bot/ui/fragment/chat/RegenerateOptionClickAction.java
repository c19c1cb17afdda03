/*
 * Binds a ChatViewModel as a zero-argument callable reference to its regenerate handler and guards
 * that call. A regenerate request starts only when no send job is active. Without a connection,
 * the view model gets an error-message navigation command instead.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat;

import app.chat.ChatViewModel;

import kotlinx.coroutines.Job;

import app.network.NoInternetException;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.navigation.NavigationCommand;

public final class RegenerateOptionClickAction extends FunctionReferenceImpl implements Function0 {

    public RegenerateOptionClickAction(ChatViewModel viewModel) {
        // Arguments are arity 0, the bound receiver, the owner class, the method name, its JVM
        // signature and flags.
        super(0, viewModel, ChatViewModel.class, "onChatMessageRegenerateOptionClicked", "onChatMessageRegenerateOptionClicked()V", 0);
    }

    @Override
    public final Object invoke() {
        ChatViewModel chatViewModel = (ChatViewModel) this.receiver;
        // A null job means nothing was ever sent, which counts as not running.
        Job job = chatViewModel.sendJob;
        // Nothing happens while the previous request is still running.
        boolean isRunning = job != null ? job.isActive() : false;
        if (!isRunning) {
            if (!chatViewModel.getNetworkStateManager().isConnected().getValue()) {
                // The error is routed as a navigation command, so the handler is never called
                // while offline.
                chatViewModel.sendCommand(new NavigationCommand.ShowErrorMessage(new NoInternetException()));
            } else {
                chatViewModel.onChatMessageRegenerateOptionClicked();
            }
        }


        return Unit.INSTANCE;
    }
}
