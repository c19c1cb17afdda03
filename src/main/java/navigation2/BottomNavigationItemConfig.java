package navigation2;

import android.content.Context;

import androidx.annotation.NonNull;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import ui.nav.a_2;

/**
 * Supplies the item margin and item layout resources to the base class.
 * CustomBottomNavigationView.e creates a new one on each call.
 */
public final class BottomNavigationItemConfig extends a_2 {

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    protected BottomNavigationItemConfig(@NonNull Context context) {
        super(context);
    }
}
