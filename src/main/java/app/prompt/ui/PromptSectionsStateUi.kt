/*
 * UI state holding the prompt sections; it starts with an empty list.
 */
package app.prompt.ui

data class PromptSectionsStateUi(
    val sections: List<PromptSectionUi> = emptyList(),
)
