package app.lookup

import db.entities.MessageKind

/**
 * Throws IllegalArgumentException when no entry has this code; duplicates return the first.
 */
fun MessageKind.Companion.findByValue(value: String) = requireNotNull(MessageKind.entries.find { it.code == value })
