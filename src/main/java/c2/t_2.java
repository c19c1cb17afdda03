package c2;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

import p0.k0_2;
import p0.u0_2;

public final class t_2 {
	/**
	 * Created once, when the class loads. It animates a view's transition alpha as a Float.
	 */
	public static final t_2$a a;
	static {
		new y_2();
		a = new t_2$a();
		// Reads and writes a view's clip bounds as a Rect through k0_2.f_2.
		new Property(Rect.class, "clipBounds") {

			@Override // android.util.Property
			public final Object get(Object obj) {
				View object = (View) obj;
				WeakHashMap<View, u0_2> viewMap = k0_2.a;
				return k0_2.f_2.a(object);
			}

			@Override // android.util.Property
			public final void set(Object obj, Object newValue) {
				View object = (View) obj;
				Rect value = (Rect) newValue;
				WeakHashMap<View, u0_2> viewMap = k0_2.a;
				k0_2.f_2.c(object, value);
			}
		};
	}
}
