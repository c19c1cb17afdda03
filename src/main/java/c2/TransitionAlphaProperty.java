/*
 * Exposes a View's transition alpha as a Float-typed android.util.Property, so animators read it
 * through getTransitionAlpha and write it through setTransitionAlpha.
 */
package c2;

import android.util.Property;
import android.view.View;

public final class TransitionAlphaProperty extends Property {
	public TransitionAlphaProperty() {
		super(Float.class, "translationAlpha");
	}

	@Override // android.util.Property
	public final Object get(Object view) {
		return ((View) view).getTransitionAlpha();
	}

	@Override // android.util.Property
	public final void set(Object view, Object alpha) {
		((View) view).setTransitionAlpha((Float) alpha);
	}
}
