package navigation2;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

import k9.s_2;

import p0.b1_2;
import p0.k0_2;
import p0.u0_2;

/**
 * Adds system insets to the view's initial padding, applies the result, and returns the insets it
 * received.
 */
public final class BottomNavigationInsetsListener implements s_2.b_2 {
    @Override
    @NonNull
    public final b1_2 a(
            View view, @NonNull b1_2 insets, @NonNull s_2.c_2 initialPadding) {
        // Apply bottom padding for gesture bar
        initialPadding.d += insets.b();
        WeakHashMap<View, u0_2> animatorMap = k0_2.a;
        // Horizontal insets go to start and end, swapped for RTL.
        boolean isRtl =
                k0_2.e_2.d(view) == View.LAYOUT_DIRECTION_RTL;
        int paddingStart = insets.c();
        int paddingEnd = insets.d();
        // The sums are kept in initialPadding and then applied to the view. initialPadding.b is
        // never changed here.
        initialPadding.a += isRtl ? paddingEnd : paddingStart;
        initialPadding.c += isRtl ? paddingStart : paddingEnd;
        k0_2.e_2.k(
                view,
                initialPadding.a,
                initialPadding.b,
                initialPadding.c,
                initialPadding.d);
        return insets;
    }
}
