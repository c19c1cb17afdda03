/*
 * Error carrying only a message; it extends Throwable directly, not Exception.
 */
package error

class ProcessingException(message: String) :
    Throwable(message)
