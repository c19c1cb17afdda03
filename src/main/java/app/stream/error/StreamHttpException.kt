/*
 * An IOException for stream requests that carries an optional HTTP status code. Equality and
 * hashing use the code and the message, not identity.
 */
package app.stream.error

import java.io.IOException

class StreamHttpException(override val message: String?, val code: Int?) : IOException() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamHttpException) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Null counts as 0, so code 404 with a null message hashes to 404 * 31 = 12524.
        val result = (code?.hashCode() ?: 0) * 31
        return result + (message?.hashCode() ?: 0)
    }

    override fun toString(): String = "StreamHttpException(code=$code, message=$message)"
}
