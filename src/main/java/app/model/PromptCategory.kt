/*
 * Describes a prompt category: optional display fields and social type, its questions, and a
 * message format string.
 */
package app.model

data class PromptCategory(
    val categoryId: Int,
    val icon: String?,
    val name: String?,
    val description: String?,
    val socialType: SocialType?,
    val questions: List<PromptQuestion>,
    val messageFormat: String
)
