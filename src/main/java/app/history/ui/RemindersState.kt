package app.history.ui

/** A History row's reminders: none, at least one still to come, or all past. */
enum class RemindersState {
    NO,
    HAS_REMINDERS,
    ALL_EXPIRED,
}
