/*
 * Key named "BuySubscriptionResult" for a result carrying a BuySubscriptionResult payload. The
 * static initializer creates one shared instance, though the public constructor still lets callers
 * build more.
 */
package app.banner.model;

import app.navigation.FragmentResultKey;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.BuySubscriptionResult;

import org.jetbrains.annotations.NotNull;

public final class BuySubscriptionResultType extends FragmentResultKey<BuySubscriptionResult> {

	@NotNull
	public static final BuySubscriptionResultType instance;

	static {
		instance = new BuySubscriptionResultType();
	}

	public BuySubscriptionResultType() {
		super("BuySubscriptionResult");
	}
}
