package data.usecase

import android.graphics.Bitmap
import android.os.SystemClock
import app.model.TextRecognitionResult
import app.tasks2.TaskAwaiter
import ce.ListUtils2
import chathistory.RecognizeTextOnPhotoUseCase
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.internal.mlkit_vision_text_common.zzro
import com.google.mlkit.vision.text.internal.TextRecognizerImpl
import hc.n_2
import ih.x0_2
import java.util.Collections
import java.util.concurrent.Executor
import kotlinx.coroutines.withContext
import zb.h_2

class RecognizeTextOnPhotoUseCaseImpl : RecognizeTextOnPhotoUseCase {
    private val detectors: List<dc.c_2> = ListUtils2.listOf(arrayOf<dc.c_2>(
        kc.a_2.c,
        gc.a_2(),
        fc.a_2(),
        ic.a_2(),
        jc.a_2()
    ))

    override suspend fun recognizeText(bitmap: Bitmap): TextRecognitionResult {
        return withContext(x0_2.b) {
            // The recognizer rejects images smaller than 32x32
            if (bitmap.width < 32 || bitmap.height < 32) {
                return@withContext TextRecognitionResult()
            }
            // Stays null when no detector finds text. The result then has null text and an empty
            // list.
            var foundResult: dc.a_2? = null
            // Try each recognizer in turn; the first one that finds any text wins
            for (detector in detectors) {
                val clientFactory = h_2.c().a(n_2::class.java)
                val recognizerDelegate = clientFactory.a.get(detector) as hc.d_2
                val executorSelector = clientFactory.b
                // A detector's own executor is used first. The factory's shared executor is only a
                // fallback.
                val executor = detector.c() ?: executorSelector.a.get() as Executor
                val logger = zzro.zzb(detector.b())
                val textRecognizer = TextRecognizerImpl(recognizerDelegate, executor, logger, detector)
                val startTime = SystemClock.elapsedRealtime()
                val image = bc.a_2(bitmap)
                zzmu.zza(
                    zzms.zzb("vision-common"), -1, 1, startTime,
                    bitmap.height, bitmap.width, bitmap.allocationByteCount, 0
                )
                // Suspends until this detector's task finishes, so detectors run one after
                // another, never in parallel.
                val result = TaskAwaiter.await(textRecognizer.process(image))
                if (result.text.isNotEmpty()) {
                    foundResult = result
                    break
                }
            }
            // Entries whose b is null are left out of the list.
            TextRecognitionResult(
                foundResult?.text,
                foundResult?.let { Collections.unmodifiableList(it.a) }
                    ?.mapNotNull { it.b } ?: listOf()
            )
        }
    }
}
