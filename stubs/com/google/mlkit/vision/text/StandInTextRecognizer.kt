// Stand-in for ML Kit's text recogniser (the native recogniser behind TextRecognition.getClient,
// com.google.mlkit:text-recognition and its sister scripts): real OCR by Tesseract through tess4j
// (Maven net.sourceforge.tess4j:tess4j; Debian's tesseract-ocr and its language data, installed by
// .ci/run). Each Tesseract block becomes a Text.TextBlock with its bounding box; blocks Tesseract
// itself is unsure of (confidence under 40) are left out, as ML Kit reports no text for them.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import net.sourceforge.tess4j.ITessAPI
import net.sourceforge.tess4j.Tesseract
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class StandInTextRecognizer(private val language: String) : TextRecognizer {

    override fun process(image: InputImage): Task<Text> = Tasks.call(executor) { recognize(image) }

    override fun close() = Unit

    private fun recognize(image: InputImage): Text {
        val bitmap = image.bitmapInternal
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val argb = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
        argb.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
        // Laid on a white margin (transparent pixels over white, as a photo has none): Tesseract,
        // unlike ML Kit, misreads text that touches the image's edge, as in a tight crop.
        val pad = maxOf(MIN_MARGIN, bitmap.height / 4)
        val rgb = BufferedImage(bitmap.width + 2 * pad, bitmap.height + 2 * pad, BufferedImage.TYPE_INT_RGB)
        rgb.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, rgb.width, rgb.height)
            drawImage(argb, pad, pad, null)
            dispose()
        }
        val tesseract = Tesseract().apply {
            setDatapath(tessdataDir())
            setLanguage(language)
        }
        val blocks = tesseract.getWords(rgb, ITessAPI.TessPageIteratorLevel.RIL_BLOCK)
            .filter { it.text.isNotBlank() && it.confidence >= MIN_CONFIDENCE }
            .map { word ->
                val box = word.boundingBox
                val area = Rect(box.x - pad, box.y - pad, box.x - pad + box.width, box.y - pad + box.height)
                area.intersect(0, 0, bitmap.width, bitmap.height)
                Text.TextBlock(word.text.trim(), area)
            }
        return Text(blocks)
    }

    companion object {
        private const val MIN_CONFIDENCE = 40f
        private const val MIN_MARGIN = 20

        /** One worker: recognitions run one after another, off the caller's thread. */
        private val executor: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "mlkit-text-standin").apply { isDaemon = true }
        }

        /** TESSDATA_PREFIX when set, else Debian's tessdata folder. */
        private fun tessdataDir(): String =
            System.getenv("TESSDATA_PREFIX")
                ?: listOf("/usr/share/tesseract-ocr/5/tessdata", "/usr/share/tesseract-ocr/4.00/tessdata")
                    .firstOrNull { File(it).isDirectory }
                ?: "/usr/share/tesseract-ocr/5/tessdata"
    }
}
