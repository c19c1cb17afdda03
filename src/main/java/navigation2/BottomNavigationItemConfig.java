package navigation2;

import android.content.Context;

import androidx.annotation.NonNull;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Supplies the item margin and item layout resources to the base class.
 * CustomBottomNavigationView.createNavigationBarItemView creates a new one on each call.
 */
public final class BottomNavigationItemConfig extends NavigationBarItemView {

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
