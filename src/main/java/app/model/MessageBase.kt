package app.model

/** What chat and guided-prompt messages share. */
interface MessageBase {
    val text: String
}
