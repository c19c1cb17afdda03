/*
 * Builds test images with java.awt: a white canvas with optional bold black text. image draws it,
 * bitmap copies the pixels into an Android Bitmap, and jpegFile writes it to disk as a JPEG.
 */
package data.usecase

import android.graphics.Bitmap
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Photos the tests make: dark text drawn large on white, or a blank page. */
object TestPhotos {
    fun image(text: String?, width: Int = 720, height: Int = 240): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            if (text != null) {
                setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                color = Color.BLACK
                font = Font(Font.SANS_SERIF, Font.BOLD, width / 9) // 80 on the default width
                // The baseline sits 30 px below the middle (150 on the default 240 height), so 80
                // px glyphs rise above it and stay inside the image.
                drawString(text, 40, height / 2 + 30)
            }
            // Releases the graphics context once drawing is done.
            dispose()
        }
        return image
    }

    fun bitmap(text: String?): Bitmap {
        val image = image(text)
        // getRGB returns packed ARGB ints row by row with a stride of the image width, and alpha
        // is opaque for an RGB image, which matches the ARGB_8888 layout that setPixels expects.
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        return Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        }
    }

    fun jpegFile(text: String?, file: File, width: Int = 720, height: Int = 240): File {
        // Creates missing parent folders so ImageIO can write the file.
        file.parentFile?.mkdirs()
        ImageIO.write(image(text, width, height), "jpg", file)
        return file
    }
}
