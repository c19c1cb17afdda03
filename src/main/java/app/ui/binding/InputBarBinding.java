/*
 * Binds an input bar: an action button, a send button, a text input, and a max-symbols label with
 * its card. bind looks up six children in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names it. Only when all six are present does it build the
 * binding with the root cast to ConstraintLayout. ChatScreenBinding and MainScreenBinding use this
 * bind for their bottomPanel child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class InputBarBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView maxSymbolsLabel;

    @NonNull
    public final MaterialCardView maxSymbolsCard;

    @NonNull
    public final AppCompatEditText messageInput;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final ConstraintLayout rootView;

    public InputBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull TextView maxSymbolsLabel,
            @NonNull MaterialCardView maxSymbolsCard,
            @NonNull AppCompatEditText messageInput,
            @NonNull MaterialButton sendButton
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.maxSymbolsLabel = maxSymbolsLabel;
        this.maxSymbolsCard = maxSymbolsCard;
        this.messageInput = messageInput;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputBarBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a nested check fails, control
        // falls through to the throw with that id still set.
        int id;
        id = R.id.inputActionBtn;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.maxSymbolsLabel;
            TextView maxSymbolsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxSymbolsLabel != null) {
                id = R.id.maxSymbolsLabelCard;
                MaterialCardView maxSymbolsCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
                if (maxSymbolsCard != null) {
                    id = R.id.messageInput;
                    AppCompatEditText messageInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                    if (messageInput != null) {
                        id = R.id.sendMessageBtn;
                        MaterialButton sendButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (sendButton != null) {
                            // topBorder must exist for binding to succeed, but it is not passed on
                            // or stored; a layout without it throws here.
                            id = R.id.topBorder;
                            View topBorder = ViewBindings.findChildViewById(rootView, id);
                            if (topBorder != null) {
                                // Reached only when all six lookups returned non-null. Example: if
                                // messageInput is missing, id is R.id.messageInput and control
                                // skips to the throw instead.
                                return new InputBarBinding((ConstraintLayout) rootView, actionButton, maxSymbolsLabel,
                                        maxSymbolsCard, messageInput, sendButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // view rather than an int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
