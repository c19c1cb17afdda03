/*
 * Long-click handler that returns true, so every long click counts as consumed and nothing else
 * happens.
 */
package app.main;

import android.view.View;

public final class MainFragmentLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
