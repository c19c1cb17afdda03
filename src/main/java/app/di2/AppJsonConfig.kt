/*
 * Shared kotlinx.serialization Json settings that accept loose input, skip unknown keys, coerce
 * invalid values and omit nulls.
 */
package app.di2

import kotlinx.serialization.json.JsonBuilder

val appJsonConfig: JsonBuilder.() -> Unit = {
    isLenient = true
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
}
