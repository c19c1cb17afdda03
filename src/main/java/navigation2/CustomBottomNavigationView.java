/*
 * A bottom navigation menu view that sizes itself to the sum of its item widths instead of filling
 * its parent. It wraps content and is centred through its layout params. onMeasure works out one
 * width per child into childWidths, measures each visible child exactly at that width, and reports
 * the total. onLayout then places the visible children side by side in those measured widths. The
 * four width limits come from dimension resources in the constructor.
 */
package navigation2;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import java.util.ArrayList;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

public final class CustomBottomNavigationView extends NavigationBarMenuView {
    /**
     * One entry per child, indexed like getChildAt, with 0 for GONE children. It is cleared and
     * rebuilt on every measure pass, and onLayout does not read it.
     */
    public final ArrayList<Integer> childWidths = new ArrayList<>();
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public final int itemMaxWidth;
    public final int itemMinWidth;
    /**
     * Only when this is true and labels are in shifting mode does the selected item get its own
     * width. Otherwise all items share the width equally.
     */
    public boolean itemHorizontalTranslationEnabled;

    public CustomBottomNavigationView(@NonNull Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        Resources res = getResources();
        itemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMinWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    @NonNull
    public final BottomNavigationItemView createNavigationBarItemView(@NonNull Context context) {
        return new BottomNavigationItemView(context);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        // Used to mirror positions in RTL. Every child spans the full height.
        int width = right - left;
        int height = bottom - top;
        int used = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // In RTL, children are placed from the right edge leftwards, in child order.
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    // For example, with width 300 the first child, 100 wide, goes at 200..300 and
                    // the next ends at 200.
                    int r = width - used;
                    int l = r - child.getMeasuredWidth();
                    child.layout(l, 0, r, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = getMenu();
        // The spec size is used whatever the spec mode is.
        int maxAvailable = MeasureSpec.getSize(widthMeasureSpec);
        int visibleCount = menu.getVisibleItems().size();
        int childCount = getChildCount();

        childWidths.clear();
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasure = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);

        int labelMode = getLabelVisibilityMode();
        // Labels on the selected item only, or automatic (selected-only above three items)
        boolean isShifting = labelMode == NavigationBarView.LABEL_VISIBILITY_SELECTED
                || (labelMode == NavigationBarView.LABEL_VISIBILITY_AUTO && visibleCount > 3);
        // In the equal-width branch this active maximum also caps every item.
        int maxSelected = activeItemMaxWidth;

        // -------- measure widths --------
        if (isShifting && itemHorizontalTranslationEnabled) {
            int selectedIndex = getSelectedItemPosition();
            // The child at the selected position is assumed to exist.
            View selected = getChildAt(selectedIndex);
            // measure the selected item up to the active max width
            int minSelected = activeItemMinWidth;
            if (selected.getVisibility() != GONE) {
                selected.measure(
                        MeasureSpec.makeMeasureSpec(maxSelected, MeasureSpec.AT_MOST),
                        heightMeasure
                );
                minSelected = Math.max(minSelected, selected.getMeasuredWidth());
            }
            int visibleOthers = (selected.getVisibility() != GONE) ? visibleCount - 1 : visibleCount;
            int minUnselected = itemMinWidth * visibleOthers;
            // Example: 400 available, 4 visible items including the selected one, itemMinWidth 80,
            // selected measures 120, active max 168. Then minUnselected is 240 and activeMax =
            // min(160, min(120, 168)) = 120.
            int activeMax = Math.min(maxAvailable - minUnselected, Math.min(minSelected, maxSelected));
            int remaining = maxAvailable - activeMax;
            // Continuing the example: 280 remains, 280 / 3 = 93, and with an itemMaxWidth of, say,
            // 96 each other item gets 93. The divisor is kept at least 1.
            int itemOtherW = Math.min(
                    remaining / (visibleOthers != 0 ? visibleOthers : 1),
                    itemMaxWidth
            );
            // Leftover pixels, 1 in the example, go one each to visible children from the start,
            // the selected child included.
            int extra = remaining - visibleOthers * itemOtherW;
            for (int i = 0; i < childCount; i++) {
                int childWidth = 0;
                if (getChildAt(i).getVisibility() != GONE) {
                    childWidth = (i == selectedIndex) ? activeMax : itemOtherW;
                    if (extra > 0) {
                        childWidth++;
                        extra--;
                    }
                }
                childWidths.add(childWidth);
            }
        } else {
            // Example: 400 available, 3 visible, cap 168. Then 400 / 3 = 133 and extra is 1, so
            // the first visible child gets 134. Each child gets at most one extra pixel, so when
            // the cap binds the total stays below the available width.
            int eachWidth = Math.min(
                    maxAvailable / (visibleCount != 0 ? visibleCount : 1),
                    maxSelected
            );
            int extra = maxAvailable - visibleCount * eachWidth;
            for (int i = 0; i < childCount; i++) {
                int width = 0;
                if (getChildAt(i).getVisibility() != GONE) {
                    width = eachWidth;
                    if (extra > 0) {
                        width++;
                        extra--;
                    }
                }
                childWidths.add(width);
            }
        }

        // -------- measure children --------
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int w = childWidths.get(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        heightMeasure
                );
                // The layout params width is set to the exact measured width.
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }


        // The width is the sum of visible children, not the available width. The height is the
        // given spec size.
        setMeasuredDimension(totalWidth, heightSpec);
    }


    /**
     * Takes effect on the next measure pass, since no relayout is requested here.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslationEnabled = enabled;
    }
}
