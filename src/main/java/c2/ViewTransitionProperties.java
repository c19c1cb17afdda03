package c2;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewTransitionProperties {
	/**
	 * Created once, when the class loads. It animates a view's transition alpha as a Float.
	 */
	public static final TransitionAlphaProperty TRANSITION_ALPHA;
	static {
		TRANSITION_ALPHA = new TransitionAlphaProperty();
		// Reads and writes a view's clip bounds as a Rect through ViewCompat.
		new Property(Rect.class, "clipBounds") {

			@Override // android.util.Property
			public final Object get(Object view) {
				return ViewCompat.getClipBounds((View) view);
			}

			@Override // android.util.Property
			public final void set(Object view, Object newValue) {
				ViewCompat.setClipBounds((View) view, (Rect) newValue);
			}
		};
	}
}
