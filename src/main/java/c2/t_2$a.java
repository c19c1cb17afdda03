package c2;

import android.util.Property;
import android.view.View;

/**
 * Float property backed by View transition alpha. Setting null fails when the value is unboxed.
 */
public final class t_2$a extends Property {
	public t_2$a() {
		super(Float.class, "translationAlpha");
	}

	@Override // android.util.Property
	public final Object get(Object obj) {
		return ((View) obj).getTransitionAlpha();
	}

	@Override // android.util.Property
	public final void set(Object obj, Object alpha) {
		((View) obj).setTransitionAlpha((Float) alpha);
	}
}
