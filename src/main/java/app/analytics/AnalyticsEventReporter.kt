/*
 * Implements ChatAnalyticEvents by forwarding each chat, reminder and camera action to the
 * injected tracker under a fixed event name. It keeps no state, so calls can come in any order.
 */
package app.analytics

import app.analytics2.AnalyticsTracker

class AnalyticsEventReporter(private val analyticEventTracker: AnalyticsTracker) : ChatAnalyticEvents {


    override fun logReminderNotification() {
        analyticEventTracker.logEvent("triggered_Reminder")
    }

    override fun onMessageCopied() {
        analyticEventTracker.logEvent("copy_type_use")
    }

    override fun trackRegenerate() {
        analyticEventTracker.logEvent("tap_regenerate")
    }

    override fun onRefreshChatClicked() {
        analyticEventTracker.logEvent("tap_refresh")
    }

    override fun limitReached(messagesLeft: Int) {
        // This is the only event with a parameter: messagesLeft is sent under the key "limit", so
        // limitReached(0) logs questions_limits_reached with limit=0.
        analyticEventTracker.logEvent("questions_limits_reached", "limit" to messagesLeft)
    }

    override fun sendMessageClicked() {
        analyticEventTracker.logEvent("sent_question")
    }

    override fun setReminderClicked() {
        analyticEventTracker.logEvent("tap_Reminder")
    }

    override fun onPhotoClicked() {
        analyticEventTracker.logEvent("tap_camera_rec")
    }

    override fun trackPermissionGranted() {
        analyticEventTracker.logEvent("successful_set_Reminder")
    }

}
