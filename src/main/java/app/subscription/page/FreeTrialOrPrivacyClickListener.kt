package app.subscription.page

import android.view.View

class FreeTrialOrPrivacyClickListener(
    private val owner: SubsPageAdapter.BannerViewHolder,
    private val action: Int
) : View.OnClickListener {
    // action selects which of the holder's callbacks this listener runs
    override fun onClick(view: View?) {
        when (action) {
            // The switch state is read at click time, not when the listener is built. Any value
            // other than 0 opens the privacy policy.
            0 -> owner.onFreeTrialClicked(owner.binding.freeTrialSwitch.isChecked)
            else -> owner.onPrivacyPolicyClicked()
        }
    }
}
