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
        // Transparent pixels are laid over white, as a photo has none.
        val rgb = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_RGB)
        rgb.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, bitmap.width, bitmap.height)
            drawImage(argb, 0, 0, null)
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
                Text.TextBlock(word.text.trim(), Rect(box.x, box.y, box.x + box.width, box.y + box.height))
            }
        return Text(blocks)
    }

    companion object {
        private const val MIN_CONFIDENCE = 40f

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
