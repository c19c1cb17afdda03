/*
 * Declares the analytics hooks for chat actions, and AnalyticsEventReporter logs each one as a
 * fixed event name.
 */
package app.analytics

interface ChatAnalyticEvents {
    fun logReminderNotification()
    fun onMessageCopied()
    fun trackRegenerate()
    fun onRefreshChatClicked()
    fun limitReached(messagesLeft: Int)
    fun sendMessageClicked()
    fun setReminderClicked()
    fun onPhotoClicked()
    fun trackPermissionGranted()

}
