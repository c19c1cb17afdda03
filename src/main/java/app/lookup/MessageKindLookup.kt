/*
 * Resolves a stored code to a MessageKind by searching its entries, and the @JvmStatic wrapper
 * lets Java reach the extension. A null or unmatched code throws.
 */
package app.lookup

import db.entities.MessageKind

fun MessageKind.Companion.findByValue(value: String?) = requireNotNull(MessageKind.entries.find { it.code == value })

/** Java-facing converter: stored code to [MessageKind]. */
class MessageKindLookup {
    companion object {
        @JvmStatic
        fun findByValue(value: String?) = MessageKind.findByValue(value)
    }
}
