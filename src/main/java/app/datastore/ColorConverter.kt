/*
 * Collects unrelated helpers that share no mutable state: one instance method turns a JSON pair of
 * percentages into a scaled ScaleXY, and the companion holds color constants and sRGB math,
 * byte-string escaping, null guards, a DataStore factory and an inline-class check on reflected
 * Kotlin types. None of the methods read the constants. requiresMangling is the only method that
 * calls another, and it calls itself for type parameters.
 */
package app.datastore

import androidx.datastore.preferences.protobuf.ByteString
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.ScaleXY
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class ColorConverter {

    // Reads an optional array of two percentages and scales them.
    @Throws(IOException::class)
    fun parse(reader: JsonReader, scale: Float): ScaleXY {
        // When the next token is not an array start, the two numbers are read as consecutive bare
        // values instead.
        val isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            reader.beginArray()
        }
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        // Inside an array, entries past the second are discarded so that endArray finds the
        // closing bracket.
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        // Example: [50, 200] with scale 2 gives x = 50 / 100 * 2 = 1.0 and y = 200 / 100 * 2 =
        // 4.0.
        return ScaleXY(x / 100.0f * scale, y / 100.0f * scale)
    }

    companion object {
        /**
         * INSTANCE, SHARED and DEFAULT are three distinct objects, but parse is final and reads no
         * fields, so any of them gives the same result.
         */
        @JvmField
        val INSTANCE = ColorConverter()

        @JvmField
        val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val CAM16RGB_TO_XYZ = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        @JvmField
        val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        @JvmField
        val SHARED = ColorConverter()

        @JvmField
        val DEFAULT = ColorConverter()

        @JvmStatic
        fun checkFieldSet(cls: Class<*>, obj: Any?) {
            // A non-null obj passes with no effect; otherwise the message names the class by its
            // canonical name.
            if (obj == null) {
                throw IllegalStateException("${cls.canonicalName} must be set")
            }
        }

        @JvmStatic
        fun checkNotNull(anObject: Any?, message: String?) {
            // The exception carries message as given, which may itself be null.
            if (anObject == null) {
                throw NullPointerException(message)
            }
        }

            @JvmStatic
            fun escapeBytes(input: ByteString): String {
                // The input size is only a starting capacity, since escapes lengthen the text and
                // the builder grows as needed.
                val builder = StringBuilder(input.size())
                for (i in 0 until input.size()) {
                    // byteAt returns a signed byte, so bytes 0x80 to 0xFF become negative ints
                    // here and fall into the octal branch below.
                    val b = input.byteAt(i).toInt()
                    when (b) {
                        // Named control bytes, quotes and the backslash get two-character C-style
                        // escapes before the generic printable check.
                        0x07 -> builder.append("\\a")
                        '\b'.code -> builder.append("\\b")
                        '\t'.code -> builder.append("\\t")
                        '\n'.code -> builder.append("\\n")
                        0x0b -> builder.append("\\v")
                        '\u000c'.code -> builder.append("\\f")
                        '\r'.code -> builder.append("\\r")
                        '\"'.code -> builder.append("\\\"")
                        '\''.code -> builder.append("\\'")
                        '\\'.code -> builder.append("\\\\")
                        else -> {
                            if (b < 32 || b > 126) {
                                builder.append('\\')
                                // The masks keep only the low eight bits, so sign extension does
                                // not matter: 0x1B (27) gives \033 and byte 0xFF (-1) gives \377.
                                builder.append((48 + (b ushr 6 and 3)).toChar())
                                builder.append((48 + (b ushr 3 and 7)).toChar())
                                builder.append((48 + (b and 7)).toChar())
                            } else {
                                builder.append(b.toChar())
                            }
                        }
                    }
                }
                return builder.toString()
            }

        // Converts an 8-bit sRGB channel to linear light in the range 0..100.
        @JvmStatic
        fun linearized(rgbComponent: Int): Float {
            // Example: 128 gives 0.502, above 0.04045, so ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216
            // and the result is about 21.6; 10 gives 0.0392 / 12.92 * 100 ≈ 0.30. Inputs outside
            // 0..255 are not clamped.
            val normalized = rgbComponent / 255.0f
            return (if (normalized <= 0.04045f) normalized / 12.92f
                    else Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()) * 100.0f
        }

        @JvmStatic
        fun createDataStore(fileName: String): DataStoreDelegate {
            // Each call creates a new IO scope whose SupervisorJob keeps one failed child from
            // cancelling the rest, and a new delegate with its own cached store.
            return DataStoreDelegate(
                fileName,
                NoMigrations,
                CoroutineScope(Dispatchers.IO + SupervisorJob())
            )
        }

        @JvmStatic
        fun requiresMangling(type: KotlinType): Boolean {
            val descriptor = type.constructor.declarationDescriptor
            // Inline classes count, except kotlin.Result, which is excluded by its fully qualified
            // name.
            val isMangledInlineClass = descriptor != null &&
                InlineClassesUtilsKt.isInlineClass(descriptor) && DescriptorUtilsKt.getFqNameSafe(descriptor as ClassDescriptor) != StandardNames.RESULT_FQ_NAME
            if (isMangledInlineClass) {
                return true
            }
            // A type parameter is checked through its upper bound.
            val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptor ?: return false
            // Example: a parameter bounded by an inline class returns true through its bound,
            // while a plain class fails both checks and returns false at the safe cast.
            return requiresMangling(TypeUtilsKt.getRepresentativeUpperBound(typeParameter))
        }

        @JvmStatic
        fun getDefaultLuminance(): Float {
            // (66 / 116)^3 ≈ 0.1842, so the result is about 18.42.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }
    }
}
