package app.analytics

import app.analytics2.AnalyticsTracker

/**
 * Each method logs one fixed event name. Some names mix letter case, so keep them exactly as
 * written or they become separate events.
 */
class AnalyticsEventReporter(private val analyticEventTracker: AnalyticsTracker) : ChatAnalyticEvents {


    override fun trackReminderTriggered() {
        analyticEventTracker.logEvent("triggered_Reminder")
    }

    override fun trackCopyTypeUse() {
        analyticEventTracker.logEvent("copy_type_use")
    }

    override fun trackTapRegenerate() {
        analyticEventTracker.logEvent("tap_regenerate")
    }

    override fun trackTapRefresh() {
        analyticEventTracker.logEvent("tap_refresh")
    }

    /**
     * The count is sent under the key "limit", not under messagesLeft.
     */
    override fun trackQuestionsLimitReached(messagesLeft: Int) {
        analyticEventTracker.logEvent("questions_limits_reached", "limit" to messagesLeft)
    }

    override fun trackSentQuestion() {
        analyticEventTracker.logEvent("sent_question")
    }

    override fun trackTapReminder() {
        analyticEventTracker.logEvent("tap_Reminder")
    }

    override fun trackTapCameraRec() {
        analyticEventTracker.logEvent("tap_camera_rec")
    }

    override fun trackSuccessfulSetReminder() {
        analyticEventTracker.logEvent("successful_set_Reminder")
    }

}
