/*
 * Shows and hides the favorite snackbar card according to a FavoriteState. Idle fades a fully
 * opaque visible card out, while Show refreshes the card's content and action listener and fades
 * it in if it was hidden or fading. The fade-out animator is kept on the view so that a later Show
 * can cancel it. Any other state matches neither branch and changes nothing.
 */
package app.chat

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.chat.state.FavoriteState
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.FavoriteSnackbarView
import java.lang.ref.WeakReference

/** Hides the card if it is still alive when the fade-out ends. */
private fun WeakReference<out View>.hide() {
    get()?.visibility = View.GONE
}

object FavoriteSnackbarBinder {
    @JvmStatic
    fun FavoriteSnackbarView.renderState(
        state: FavoriteState,
        callback: ((FavoriteState) -> Unit)?
    ) {

        when {
            state == FavoriteState.Idle -> {
                if (binding.card1.visibility == View.VISIBLE) {
                    if (binding.card1.alpha < 1.0f) {
                        // Already partly faded: hide at once
                        binding.card1.alpha = 0f
                        binding.card1.visibility = View.GONE
                    } else {
                        binding.card1.alpha = 1f
                        binding.card1.visibility = View.VISIBLE
                        // Stored on the view so that the Show branch can cancel this fade-out. The
                        // end action holds the card only weakly and sets it GONE once the alpha
                        // reaches 0.
                        animator = binding.card1
                            .animate()
                            .alpha(0f)
                            .setInterpolator(DecelerateInterpolator())
                            .setDuration(
                                context.resources.getInteger(android.R.integer.config_shortAnimTime)
                                    .toLong()
                            )
                            .withEndAction(
                                WeakReference(binding.card1)::hide
                            )
                        animator?.start()
                    }
                }
            }

            state is FavoriteState.Show -> {
                setFavoriteAddedState(state.isFavorite)
                // The listener is set only when the view has an action. A Show without a
                // favoriteId clears it, so a listener from an earlier Show does not stay attached.
                if (hasAction) {
                    if (state.favoriteId != null) {
                        setActionClickListener(
                            StateClickListener(
                                callback, state
                            )
                        )
                    } else {
                        setActionClickListener(
                            null
                        )
                    }
                }

                // An already visible card only has its content refreshed; the fade-in runs only
                // when it was hidden or is fading out (alpha below 1), and cancels that fade-out.
                if (binding.card1.visibility != View.VISIBLE || binding.card1.alpha < 1f) {
                    animator?.cancel()
                    // A hidden card at full alpha restarts from 0 so the fade is visible. A card
                    // caught mid fade-out resumes from its current alpha; for example, at 0.4 it
                    // animates from 0.4 up to 1.
                    if (binding.card1.alpha == 1f) {
                        binding.card1.alpha = 0f
                    }
                    binding.card1.visibility = View.VISIBLE
                    // The fade-in uses the same platform short animation time as the fade-out.
                    binding.card1.animate()
                        .alpha(1.0f)
                        .setInterpolator(AccelerateInterpolator())
                        .setDuration(
                            context.resources.getInteger(android.R.integer.config_shortAnimTime)
                                .toLong()
                        )
                        .start()
                }
            }
        }
    }
}
