/*
 * Runs RecognizeTextOnPhotoUseCaseImpl on bitmaps made by TestPhotos. A photo with drawn text must
 * yield that text and a bounding rectangle inside the image, and a blank photo must yield null
 * text and an empty rectangle.
 */
package data.usecase

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecognizeTextOnPhotoUseCaseImplTest {

    @Test
    fun recognisesTheTextDrawnOnAPhoto() = runBlocking {
        val result = RecognizeTextOnPhotoUseCaseImpl().recognize(TestPhotos.bitmap("HELLO 123"))

        val text = result.text.orEmpty()
        assertTrue("recognised: $text", text.contains("HELLO 123"))
        // The text area lies inside the photo and covers the drawn line.
        val area = result.getBoundingRect()
        // The photo is 720 wide and the text is drawn 80 px high, so the area must stay within
        // 0..720 and be between 30 and 200 px tall.
        assertTrue("area: $area", !area.isEmpty && area.left >= 0 && area.right <= 720 && area.height() in 30..200)
    }

    @Test
    fun aBlankPhotoHasNoText() = runBlocking {
        val result = RecognizeTextOnPhotoUseCaseImpl().recognize(TestPhotos.bitmap(null))

        // A blank page gives null, not an empty string.
        assertNull(result.text)
        assertTrue(result.getBoundingRect().isEmpty)
    }
}
