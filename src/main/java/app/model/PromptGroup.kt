/*
 * Gives prompts a shared id and name, holding either regular or social categories; because the
 * class is sealed, a when over the two subclasses is exhaustive.
 */
package app.model

sealed class PromptGroup {
    abstract val id: Int
    abstract val name: String

    data class Regular(
        override val id: Int,
        override val name: String,
        val prompts: List<PromptCategory>
    ) : PromptGroup()

    data class Social(
        override val id: Int,
        override val name: String,
        val prompts: List<PromptSocialCategory>
    ) : PromptGroup()
}
