package app.analytics

/**
 * Names the chat-screen analytics events, kept apart from the tracker that sends them.
 */
interface ChatAnalyticEvents {
    fun trackReminderTriggered()
    fun trackCopyTypeUse()
    fun trackTapRegenerate()
    fun trackTapRefresh()
    /**
     * messagesLeft is reported as the event's "limit" parameter.
     */
    fun trackQuestionsLimitReached(messagesLeft: Int)
    fun trackSentQuestion()
    fun trackTapReminder()
    fun trackTapCameraRec()
    fun trackSuccessfulSetReminder()

}
