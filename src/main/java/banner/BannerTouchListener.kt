package banner

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner

/**
 * Hands the card's touches to the banner's gesture detector (tap, horizontal swipe, fling). A swipe
 * that ends without a dismissing fling puts the card back.
 */
class BannerTouchListener(private val banner: FloatingSubscriptionBanner) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val handled = banner.gestureDetector.onTouchEvent(event)
        val action = event.actionMasked
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && banner.swipeState != 1) {
            banner.swipeState = 0
            banner.bannerView.animate().translationX(0f).setDuration(100).start()
        }
        return handled
    }
}
