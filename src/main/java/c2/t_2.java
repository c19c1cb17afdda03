package c2;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class t_2 {
	/**
	 * Created once, when the class loads. It animates a view's transition alpha as a Float.
	 */
	public static final t_2$a a;
	static {
		a = new t_2$a();
		// Reads and writes a view's clip bounds as a Rect through ViewCompat.
		new Property(Rect.class, "clipBounds") {

			@Override // android.util.Property
			public final Object get(Object obj) {
				View object = (View) obj;
				return ViewCompat.getClipBounds(object);
			}

			@Override // android.util.Property
			public final void set(Object obj, Object newValue) {
				View object = (View) obj;
				Rect value = (Rect) newValue;
				ViewCompat.setClipBounds(object, value);
			}
		};
	}
}
