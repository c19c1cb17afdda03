/*
 * Groups prompt categories under a name, keyed by a string id.
 */
package app.prompt.model

import kotlinx.serialization.Serializable

@Serializable
data class PromptSocialCategoryJson(
    val id:String,
    val name:String,
    val prompts:List<PromptCategoryJson>
)
