package app.subscription.page

import android.view.View

class CloseOrTermsClickListener(
    private val owner: SubsPageAdapter.BannerViewHolder,
    private val action: Int
) : View.OnClickListener {
    // action selects which of the holder's callbacks this listener runs
    override fun onClick(view: View?) {
        when (action) {
            // Only 0 closes the banner. Every other value opens the terms of use.
            0 -> owner.onCloseBannerClicked()
            else -> owner.onTermsOfUseClicked()
        }
    }
}
