package app.lookup

import db.entities.PromptMessageType

/**
 * Throws IllegalArgumentException when no entry has this code; duplicates return the first.
 */
fun PromptMessageType.Companion.findByValue(value: String) = requireNotNull(PromptMessageType.entries.find { it.code == value })
