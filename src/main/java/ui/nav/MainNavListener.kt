package ui.nav

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainNavListener(private val navView: BottomNavigationView) : MenuBuilder.Callback {
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returns true only when the selected listener declines the item, so the menu reports the
        // selection as consumed.
        return navView.let { nv ->
            when {
                // Reselection is checked first, so tapping the current tab never reaches the
                // selected listener.
                nv.reselectedListener != null && item.itemId == nv.selectedItemId -> {
                    // re-selecting the current tab is handed to MainFragment's listener
                    nv.reselectedListener!!.onNavigationItemReselected(item)
                    return true
                }

                else -> nv.selectedListener != null && !nv.selectedListener!!.onNavigationItemSelected(item)
            }
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
