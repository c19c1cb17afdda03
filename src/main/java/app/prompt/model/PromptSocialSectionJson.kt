/*
 * Nests social category groups, each holding prompt categories, under one numbered section.
 */
package app.prompt.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromptSocialSectionJson(
    val id:Int,
    val name:String,
    @SerialName("social_prompts_sections")
    val prompts:List<PromptSocialCategoryJson>
)
