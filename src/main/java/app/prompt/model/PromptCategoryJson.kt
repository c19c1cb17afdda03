/*
 * Holds one prompt category decoded through kotlinx.serialization; icon, name and desc may be
 * null.
 */
package app.prompt.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromptCategoryJson(
    val id:Int,
    val icon:String?,
    val name:String?,
    val desc:String?,
    val questions:List<String>,
    @SerialName("prompt_message")
    val messageFormat: String
)
