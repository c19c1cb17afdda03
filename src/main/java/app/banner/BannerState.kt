package app.banner

/** Where the floating "Pro" banner on the main screen is: not yet shown, coming in, shown, gone. */
sealed interface BannerState {
    data object Idle : BannerState
    data object Entering : BannerState
    data object Visible : BannerState
    data object Dismissed : BannerState
}
