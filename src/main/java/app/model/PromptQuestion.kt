/*
 * Wraps the text of one question, as listed in PromptCategory.questions.
 */
package app.model

data class PromptQuestion(
    val text: String
)
