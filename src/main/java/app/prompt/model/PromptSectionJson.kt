/*
 * Groups prompt categories under one numbered, named section for JSON decoding.
 */
package app.prompt.model

import kotlinx.serialization.Serializable

@Serializable
data class PromptSectionJson(
    val id:Int,
    val name:String,
    val prompts:List<PromptCategoryJson>
)
