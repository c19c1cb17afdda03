package c2;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import transition.TransitionValues;

/**
 * One side's captured state. a maps views to their values, b keys views by int, d keys views by
 * String.
 */
public final class s_2 {
	public final ArrayMap<View, TransitionValues> a = new ArrayMap<>();
	public final SparseArray<View> b = new SparseArray<>();
	public final LongSparseArray<View> c = new LongSparseArray<>();
	public final ArrayMap<String, View> d = new ArrayMap<>();
}
