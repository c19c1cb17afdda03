/*
 * Holds stateless helpers for formatting numbers, matching text, clamping colour channels, finding
 * child views, checking UTF-8 bytes and pushing interpolated values onto views.
 * applyPropertyValues builds a setter name from a ConstraintAttribute, finds it on the view's
 * class by the parameter type that the attribute's type implies, converts the float array to that
 * type and calls it through reflection. Colours are gamma-encoded and then clamped with
 * clampColorChannel before being packed. isValidUtf8 hands off to incompleteUtf8Tail when a
 * multi-byte sequence runs past the end.
 */
package app.view

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.Debug
import androidx.constraintlayout.widget.ConstraintAttribute
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.pow

object ViewAnimationHelper {

    @JvmStatic
    fun formatDecimal(value: Double, groupingSeparator: Char, decimalSeparator: Char): String {
        val symbol: DecimalFormatSymbols = DecimalFormatSymbols();
        symbol.setGroupingSeparator(groupingSeparator);
        symbol.setDecimalSeparator(decimalSeparator);
        val formatter: DecimalFormat = DecimalFormat("#,###.00", symbol);
        return formatter.format(value);
    }

    @JvmStatic
    fun firstMatch(input: String, regex: Regex): String? {
        // The search starts at index 0 and returns the text of the first match, or null if nothing
        // matches.
        return regex.find(input, 0)?.value;
    }

    // Branch-free clamp to the range 0..255.
    @JvmStatic
    fun clampColorChannel(channel: Int): Int {
        var value = channel;
        // value shr 31 is -1 for negatives and 0 otherwise, so its inverse zeroes any negative
        // input.
        value = value and (value shr 31).inv();
        value -= 255;
        // After subtracting 255 this mask keeps only negative results: 300 gives 45, then 0, then
        // 255, while 100 gives -155, then -155, then 100.
        value = value and (value shr 31);
        value += 255;
        return value;
    }

    @JvmStatic
    fun findViewByIdRecursive(root: View, id: Int): View? {
        if (root !is ViewGroup)
            return null;
        for (index in 0 until root.childCount) {
            val view = root.getChildAt(index);
            val result = view.findViewById<View>(id);
            if (result != null)
                return result;
        }
        return null;
    }

    @JvmStatic
    fun incompleteUtf8Tail(bytes: ByteArray, offset: Int, end: Int): Int {
        val b1 = bytes[offset - 1];

        return when (end - offset) {
            0 -> if (b1 > -12) -1 else b1.toInt();

            1 -> {
                val b2 = bytes[offset];
                if ((b1 > -12) || (b2 > -65)) -1 else (b2.toInt() shl 8) xor b1.toInt();
            };

            2 -> {
                val b2 = bytes[offset];
                val b3 = bytes[offset + 1];
                if (((b1 > -12) || (b2 > -65)) || (b3 > -65)) -1 else (b2.toInt() shl 8) xor b1.toInt() xor (b3.toInt() shl 16);
            };

            else -> throw AssertionError();
        }
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, otherwise the state of an unfinished trailing sequence.
    @JvmStatic
    fun isValidUtf8(bytes: ByteArray, offset: Int, end: Int): Int {
        var i = offset;
        while (i < end && bytes[i] >= 0) i++;
        if (i < end) {
            while (i < end) {
                var b = i + 1;
                val byte = bytes[i]
                if (byte < 0) {
                    // Signed values below -32 are leads 0xC0..0xDF, which start two-byte
                    // sequences; -62 rejects 0xC0 and 0xC1, and a cut-off sequence returns the
                    // lead byte itself as its state.
                    if (byte < -32) {
                        if (b >= end) {
                            return byte.toInt();
                        }
                        if ((byte < -62) || (bytes[b++] > -65))
                            return -1;
                        i = b;
                    } else if (byte < -16) {
                        if (b >= end - 1) {
                            return incompleteUtf8Tail(bytes, b, end);
                        }
                        val next = bytes[b++];
                        // After lead 0xE0 the second byte must be at least 0xA0, and after 0xED it
                        // must be below 0xA0.
                        if (((next > -65) || ((byte.toInt() == -32) && (next < -96))) || ((byte.toInt() == -19) && (next >= -96)))
                            return -1;
                        else if (bytes[b++] > -65)
                            return -1;
                        else i = b;
                    } else if (b >= end - 2) {
                        return incompleteUtf8Tail(bytes, b, end);
                    } else {
                        val next = bytes[b++].toInt();
                        // The shift test works as follows: lead 0xF0 contributes 0, so a second
                        // byte below 0x90 makes the sum negative and fails; lead 0xF4 contributes
                        // 0x40000000, so second bytes from 0x90 push the sum past it and fail;
                        // leads 0xF5 and above always fail.
                        if ((next > -65 || (((byte.toInt() shl 28) + (next + 112)) shr 30) != 0) || (bytes[b++] > -65))
                            return -1;
                        if (bytes[b++] > -65)
                            return -1;
                        else i = b;
                    }
                } else i = b;
            }
        }
        return 0;
    }

    @JvmStatic
    fun applyPropertyValues(propertyValue: ConstraintAttribute, view: View, values: FloatArray) {
        val cls: Class<View> = view.javaClass;
        val name: String = "set" + propertyValue.name;
        var method: Method? = null;
        try {
            val type: Int = propertyValue.type.ordinal;
            when (type) {
                0 -> {
                    method = cls.getMethod(name, Int::class.javaPrimitiveType);
                    method.invoke(view, values[0].toInt());
                }

                1 -> {
                    method = cls.getMethod(name, Float::class.javaPrimitiveType);
                    method.invoke(view, values[0]);
                }

                2 -> {
                    method = cls.getMethod(name, Int::class.javaPrimitiveType);
                    val alpha: Int = clampColorChannel((values[3] * 255f).toInt());
                    // RGB is raised to 1/2.2 before scaling but alpha is not, so 0.5 becomes about
                    // 0.73 and then 186.
                    val red = clampColorChannel((values[0].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    val green = clampColorChannel((values[1].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    val blue = clampColorChannel((values[2].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    // Clamping keeps each channel inside its own 8 bits of the ARGB int.
                    val color: Int =
                        (((alpha shl 24) or (red shl 16)) or (green shl 8)) or blue;
                    method.invoke(view, color);
                }

                3 -> {
                    method = cls.getMethod(name, Drawable::class.java);
                    val alpha: Int = clampColorChannel((values[3] * 255f).toInt());
                    val red = clampColorChannel((values[0].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    val green = clampColorChannel((values[1].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    val blue = clampColorChannel((values[2].toDouble().pow(1.0 / 2.2).toFloat() * 255f).toInt());
                    val color: Int =
                        (((alpha shl 24) or (red shl 16)) or (green shl 8)) or blue;
                    method.invoke(view, ColorDrawable().apply { setColor(color); });
                }

                4 -> throw RuntimeException("unable to interpolate strings " + propertyValue.name);

                5 -> {
                    method = cls.getMethod(name, Boolean::class.javaPrimitiveType);
                    method.invoke(view, values[0] > 0.5f);
                }

                6 -> {
                    method = cls.getMethod(name, Float::class.javaPrimitiveType);
                    method.invoke(view, values[0]);
                }
            }
        } catch (e: NoSuchMethodException) {
            Log.e(
                "CustomSupport",
                ("no method " + name) + " on View \"" + Debug.getName(view) + "\""
            );
            e.printStackTrace();
        } catch (e: IllegalAccessException) {
            Log.e(
                "CustomSupport",
                ("cannot access method " + name) + " on View \"" + Debug.getName(view) + "\""
            );
            e.printStackTrace();
        } catch (e: InvocationTargetException) {
            // Exceptions thrown inside the setter itself are only printed, not logged or rethrown.
            e.printStackTrace();
        }
    }
}
