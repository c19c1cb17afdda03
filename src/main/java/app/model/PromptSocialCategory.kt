/*
 * Data holder grouping prompt categories under a named social type and id.
 */
package app.model

data class PromptSocialCategory(
    val id: String,
    val name: String,
    val socialType: SocialType,
    val prompts: ArrayList<PromptCategory>
)
