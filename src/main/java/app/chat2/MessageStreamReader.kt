/*
 * Turns the body of an open HTTP response into a stream of UTF-8 text lines sent to a flow
 * collector. It stops at end of stream or when the collecting coroutine stops being active, and in
 * every case it closes the reader and stream and disconnects.
 */
package app.chat2

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection

internal class MessageStreamReader(private val connection: HttpURLConnection) {

    suspend operator fun invoke(collector: FlowCollector<String>) {
        var inputStream: InputStream? = null
        var bufferedReader: BufferedReader? = null

        try {
            inputStream = connection.inputStream
            bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)

            // stop reading as soon as the collecting coroutine is no longer active
            while (currentCoroutineContext()[Job]?.isActive != false) {
                val line = bufferedReader.readLine()
                Timber.tag(TAG)
                Timber.d(line)
                // A null line marks end of stream. It is logged first and never emitted.
                if (line == null) {
                    break
                }

                collector.emit(line)
            }
        } finally {
            // This also runs when emit throws, for example on cancellation, so the connection is
            // always released.
            bufferedReader?.close()
            inputStream?.close()
            connection.disconnect()
        }
    }

    companion object {
        private val TAG = "StreamHttpLogging"
    }
}
