/*
 * Maps a PromptCategoryJson onto the domain PromptCategory, with the social type supplied by the
 * caller and allowed to be null.
 */
package app.mapper

import app.model.PromptCategory
import app.model.PromptQuestion
import app.model.SocialType
import app.prompt.model.PromptCategoryJson

/**
 * Each question entry is wrapped in its own PromptQuestion, keeping its order.
 */
fun PromptCategoryJson.toDomain(socialType: SocialType?): PromptCategory = PromptCategory(
    categoryId = id,
    icon = icon,
    name = name,
    description = desc,
    socialType = socialType,
    questions = questions.map { PromptQuestion(it) },
    messageFormat = messageFormat
)
