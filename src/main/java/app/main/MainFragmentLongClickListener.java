package app.main;

import android.view.View;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.main.MainFragment;

import kotlin.reflect.KProperty;

public final class MainFragmentLongClickListener implements View.OnLongClickListener {

	/**
	 * Returning true consumes the long press, so no click or context menu follows it.
	 */
	@Override
	public final boolean onLongClick(View view) {
		KProperty<Object>[] delegatedProperties = MainFragment.delegatedProperties;
		return true;
	}
}
