package c2;

import android.util.SparseArray;
import android.view.View;

import transition.TransitionValues;

/**
 * One side's captured state. a maps views to their values, b keys views by int, d keys views by
 * String.
 */
public final class s_2 {
	public final q.b_2<View, TransitionValues> a = new q.b_2<>();
	public final SparseArray<View> b = new SparseArray<>();
	public final q.e_2<View> c = new q.e_2<>();
	public final q.b_2<String, View> d = new q.b_2<>();
}
