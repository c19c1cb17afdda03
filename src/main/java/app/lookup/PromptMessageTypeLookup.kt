/*
 * Finds the PromptMessageType entry whose code equals the value, and the companion forwards Java
 * calls here. A null or unmatched code fails requireNotNull with an IllegalArgumentException.
 */
package app.lookup

import db.entities.PromptMessageType

fun PromptMessageType.Companion.findByValue(value: String?) = requireNotNull(PromptMessageType.entries.find { it.code == value })

/** Java-facing converter: stored code to [PromptMessageType]. */
class PromptMessageTypeLookup {
    companion object {
        @JvmStatic
        fun findByValue(value: String?) = PromptMessageType.findByValue(value)
    }
}
