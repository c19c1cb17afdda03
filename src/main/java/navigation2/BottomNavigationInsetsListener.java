package navigation2;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Adds system insets to the view's initial padding, applies the result, and returns the insets it
 * received.
 */
public final class BottomNavigationInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(
            View view, @NonNull WindowInsetsCompat insets, @NonNull ViewUtils.RelativePadding initialPadding) {
        // Apply bottom padding for gesture bar
        initialPadding.bottom += insets.getSystemWindowInsetBottom();
        // Horizontal insets go to start and end, swapped for RTL.
        boolean isRtl =
                ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
        int paddingStart = insets.getSystemWindowInsetLeft();
        int paddingEnd = insets.getSystemWindowInsetRight();
        // The sums are kept in initialPadding and then applied to the view. initialPadding.top is
        // never changed here.
        initialPadding.start += isRtl ? paddingEnd : paddingStart;
        initialPadding.end += isRtl ? paddingStart : paddingEnd;
        ViewCompat.setPaddingRelative(
                view,
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom);
        return insets;
    }
}
