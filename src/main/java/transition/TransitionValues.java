/*
 * Holds one view plus an untyped map of captured values. Equality and hashing combine the view's
 * identity with the map's contents, so two captures of the same view with equal maps compare
 * equal.
 */
package transition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values captured for one view. targetedTransitions lists the transitions that captured into
 * this object.
 */
public final class TransitionValues {

	public final HashMap values = new HashMap();

	public View view;

	public final ArrayList<Transition> targetedTransitions = new ArrayList<>();

	@Deprecated
	public TransitionValues() {
	}

	public TransitionValues(@NonNull View view) {
		this.view = view;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof TransitionValues) {
			TransitionValues otherValues = (TransitionValues) other;
			// Views are compared by reference and maps by content.
			return this.view == otherValues.view && this.values.equals(otherValues.values);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Needs a non-null view: after the deprecated no-argument constructor, view is null and
		// this throws NullPointerException.
		return this.values.hashCode() + (this.view.hashCode() * 31);
	}

	@Override
	public String toString() {
		// Builds its header from hashCode, so it has the same non-null view requirement.
		StringBuilder valuesStr = new StringBuilder(
			"TransitionValues@" + Integer.toHexString(hashCode()) + ":\n" + "    view = " + this.view + "\n");
		valuesStr.append("    values:");
		// Appends each map entry as a "key: value" line.
		for (Object key : this.values.keySet()) {
			valuesStr.append("    ")
				.append(key)
				.append(": ")
				.append(this.values.get(key))
				.append("\n");
		}
		return valuesStr.toString();
	}
}
