/*
 * Decodes a boolean leniently from several spellings and always encodes it back as a plain
 * boolean.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads a config flag written as true/false, "true"/"false" or 1/0 ("1"/"0").
 */
object BooleanSerializer : KSerializer<Boolean> {
    override val descriptor = PrimitiveSerialDescriptor("serializers.BooleanSerializer", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        // With JSON, the primitive's content is read whether it was quoted or not, so true and
        // "true" give the same text; an object or array fails here because it is not a primitive.
        val content = if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content
        else decoder.decodeString()
        // Case is ignored only for "true", so "TRUE" is true. Anything else, such as "yes", "0",
        // "01" or an empty value, reads as false.
        return content.equals("true", ignoreCase = true) || content == "1"
    }

    /**
     * Values are written back as true or false and never as 1 or 0.
     */
    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}
