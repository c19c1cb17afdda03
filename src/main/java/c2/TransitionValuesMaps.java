package c2;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import transition.TransitionValues;

/**
 * One side's captured state. viewValues maps views to their values, idValues keys views by int,
 * nameValues keys views by String.
 */
public final class TransitionValuesMaps {
	public final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<>();
	public final SparseArray<View> idValues = new SparseArray<>();
	public final LongSparseArray<View> itemIdValues = new LongSparseArray<>();
	public final ArrayMap<String, View> nameValues = new ArrayMap<>();
}
