/*
 * Shows the photo at the Uri passed in the arguments in a crop view and starts text recognition on
 * it through the view model. initLayout decodes the photo with a power-of-two sample size, scales
 * it so its longer side is 1280 when it is larger, and applies the EXIF orientation before it
 * shows the result. The view model's state, collected while the view is started, switches the
 * screen between loading, error and idle. The crop selection goes to the view model on stop and
 * comes back from state when the crop view is empty. A new image result reopens this same screen
 * with the new Uri.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition

import android.graphics.Bitmap
import app.textrecognition.TextRecognitionClickListener
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import app.chat.ChatActionClickListener
import app.ui.binding.CropScreenBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import image.ImageResultKey
import app.fragment.setForwardTransitions
import kotlin.math.max
import kotlin.math.roundToInt

class TextRecognitionFragment :
    BaseFragment<TextRecognitionViewModel>(R.layout.fragment_text_recognition) {
    companion object {
        /**
         * Builds the argument bundle, not a fragment. Its "TextRecognitionArgs" key must match the
         * key args reads, and onViewReady uses this bundle to reopen the screen.
         */
        fun newInstance(
            uri: Uri,
            openChatOnSuccess: Boolean,
        ) = bundleOf("TextRecognitionArgs" to TextRecognitionArgs(uri, openChatOnSuccess))
    }

    /**
     * Read lazily with no synchronization, so it is only safe on the main thread after arguments
     * are attached. A missing or wrongly typed entry makes requireNotNull throw
     * IllegalArgumentException.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(
            BundleCompat.getParcelable(
                requireArguments(),
                "TextRecognitionArgs",
                TextRecognitionArgs::class.java,
            ),
        )
    }

    /**
     * The view model gets args as its Koin parameter, so the first access to viewModel also forces
     * args and needs the arguments bundle.
     */
    override val viewModel: TextRecognitionViewModel by viewModel { parametersOf(args) }

    private val binding by viewBinding(CropScreenBinding::bind)

    override fun setupOnCreate() {
        setForwardTransitions()
    }

    override fun onNavigate() = Unit

    override fun setupData() {
        super.setupData()

        // Collection runs only while the view is at least STARTED and is cancelled below that, so
        // the binding is touched only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        with(binding) {
                            // While loading, the button is disabled and the progress group is
                            // shown. The overlay appears only when the screen is idle and has no
                            // error. The image gets the progress tint during loading or error and
                            // stays clear otherwise.
                            button.isEnabled = !state.isLoading
                            group.isVisible = state.isLoading
                            overlay.isVisible = !state.isLoading && !state.hasError
                            cropImage.foreground = ColorDrawable(
                                if (state.isLoading || state.hasError) {
                                    requireContext().getColor(R.color.recognition_progress_foreground)
                                } else {
                                    Color.TRANSPARENT
                                },
                            )

                            // The stored selection is applied only while the crop view has no
                            // region of its own, so later emissions don't overwrite a selection
                            // the user is editing.
                            if (cropImage.cropRegion.rect.isEmpty) {
                                cropImage.selectedArea = state.selectedArea
                            }

                            // On error the label appears and the button text changes to the retake
                            // action. Its click listener decides what the tap actually does.
                            label.isVisible = state.hasError
                            button.setText(
                                if (state.hasError) {
                                    R.string.retake_photo_action
                                } else {
                                    R.string.recognize_text_action
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewReady() {
        val resultKey = ImageResultKey
        // Listens on the parent fragment manager and is tied to this fragment's lifecycle. A
        // cancel status, or any other status, is ignored.
        parentFragmentManager.setFragmentResultListener(resultKey.requestKey, this) { _, bundle ->
            when (bundle.getString("key_status")) {
                "result_ok" -> {
                    // The Uri sits under the same "key_data_bundle" key inside the nested bundle.
                    // A missing nested bundle is ignored silently, but a value that isn't a Uri
                    // throws and crashes the app.
                    bundle.getBundle("key_data_bundle")?.let { dataBundle ->
                        val data = dataBundle.get("key_data_bundle")
                        if (data !is Uri) {
                            throw IllegalAccessException("Wrong data type! ${resultKey.requestKey} $data")
                        }
                        // Navigates from this screen to itself with the new Uri and carries over
                        // openChatOnSuccess from the current args, so recognition starts again on
                        // the new photo.
                        viewModel.navigate(
                            R.id.action_textRecognitionFragment_to_textRecognitionFragment,
                            newInstance(data, viewModel.textRecognitionArgs.openChatOnSuccess),
                            R.id.textRecognitionFragment,
                            true,
                        )
                    }
                }
                "result_cancel" -> Unit
            }
        }
    }

    override fun setupLayout() = Unit

    @Suppress("MagicNumber")
    override fun initLayout() {
        with(binding) {
            titleBar.setOnBackClickListener(ChatActionClickListener(this@TextRecognitionFragment, 2))
            button.setOnClickListener(TextRecognitionClickListener(0, this, this@TextRecognitionFragment))

            // Stays null if decoding fails or the photo can't be reopened for EXIF, and in that
            // case nothing is shown or recognized.
            var scaledBitmap: Bitmap?

            requireContext().let { context ->
                BitmapFactory.Options().apply {
                    // The first pass fills only outWidth and outHeight and allocates no pixels.
                    // The same Options object is then reused for the real decode.
                    inJustDecodeBounds = true
                }.apply {
                    val photoUri =
                        args.photoUri
                    context.contentResolver.openInputStream(photoUri).use { inputStream ->
                        BitmapFactory.decodeStream(inputStream, null, this)
                    }

                    val maxWidth = 1280
                    val maxHeight = 1280
                    val height = outHeight
                    val width = outWidth
                    // This local shadows the Options field and is copied into it only after the
                    // loop.
                    var inSampleSize = 1

                    // Both halves must reach 1280 for the sample size to double. For 6000x4000 the
                    // halves are 3000 and 2000, so the size becomes 2. The loop then stops because
                    // 1000 is below 1280, and decoding gives 3000x2000. A 3000x2000 photo keeps a
                    // sample size of 1.
                    scaledBitmap = if (width > maxWidth || height > maxHeight) {
                        val halfWidth: Int = width / 2
                        val halfHeight: Int = height / 2

                        while (halfHeight / inSampleSize >= maxHeight &&
                            halfWidth / inSampleSize >= maxWidth
                        ) {
                            inSampleSize *= 2
                        }
                        this.inSampleSize = inSampleSize
                        inJustDecodeBounds = false
                        context.contentResolver.openInputStream(photoUri)
                            .use {
                                BitmapFactory.decodeStream(it, null, this)
                            }?.let {
                                // Both factors divide by the longer side, which keeps the aspect
                                // ratio and brings that side to 1280. For example, 3000x2000
                                // becomes 1280x853.
                                val scaleWidth = maxWidth.toFloat() / max(it.width, it.height)
                                val scaleHeight = maxHeight.toFloat() / max(it.width, it.height)
                                Bitmap.createScaledBitmap(
                                    it,
                                    it.width.times(scaleWidth).roundToInt(),
                                    it.height.times(scaleHeight).roundToInt(),
                                    true,
                                ).also { scaledBitmap ->
                                    // A scale of 1 hands back the decoded bitmap itself, which is
                                    // kept.
                                    if (scaledBitmap !== it) it.recycle()
                                }
                            }
                    } else {
                        // Photos within 1280 in both directions are decoded at full size with
                        // default options.
                        context
                            .contentResolver
                            .openInputStream(photoUri)
                            .use {
                                BitmapFactory.decodeStream(it)
                            }
                    }
                }
            }
            // Apply the EXIF orientation of the photo to the decoded bitmap
            requireContext().let { context ->
                scaledBitmap
                    ?.let {
                        // A new stream is needed because the decode streams were closed by use. If
                        // the call yields null, the elvis branch drops the bitmap.
                        context.contentResolver.openInputStream(args.photoUri)
                    }?.use { photoStream ->
                        Matrix().apply {
                            val exifInterface = ExifInterface(photoStream)

                            // A missing or unlisted orientation leaves the matrix as identity, so
                            // the bitmap is kept unchanged.
                            when (
                                exifInterface.getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED,
                                )
                            ) {
                                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                                    setScale(-1f, 1f)
                                }
                                ExifInterface.ORIENTATION_ROTATE_180 -> {
                                    setRotate(180f)
                                }
                                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                                    // A vertical flip is done as a 180 degree rotation followed by
                                    // a horizontal mirror.
                                    setRotate(180f)
                                    postScale(-1f, 1f)
                                }
                                ExifInterface.ORIENTATION_TRANSPOSE -> {
                                    setRotate(90f)
                                    postScale(-1f, 1f)
                                }
                                ExifInterface.ORIENTATION_ROTATE_90 -> {
                                    setRotate(90f)
                                }
                                ExifInterface.ORIENTATION_TRANSVERSE -> {
                                    setRotate(-90f)
                                    postScale(-1f, 1f)
                                }
                                ExifInterface.ORIENTATION_ROTATE_270 -> {
                                    setRotate(-90f)
                                }
                            }

                            // A non-identity matrix produces a new filtered bitmap, and the source
                            // is recycled right away. Only the transformed copy may be used after
                            // this point.
                            scaledBitmap =
                                if (!isIdentity) {
                                    scaledBitmap?.let { bitmap ->
                                        Bitmap.createBitmap(
                                            bitmap,
                                            0,
                                            0,
                                            bitmap.width,
                                            bitmap.height,
                                            this,
                                            true,
                                        ).also {
                                            bitmap.recycle()
                                        }
                                    }
                                } else {
                                    scaledBitmap
                                }
                        }
                    } ?: run {
                        scaledBitmap = null
                    }
            }
            // Recognition starts only once a bitmap has been decoded and oriented.
            scaledBitmap?.let {
                cropImage.setImageBitmap(it)
                viewModel.runRecognition(it)
            }
        }
    }

    /**
     * Saves the current crop selection on stop. setupData reapplies it when the crop view next has
     * an empty region.
     */
    override fun onStop() {
        super.onStop()

        with(viewModel) {
            binding.cropImage.let { imageView ->
                updateSelectedArea(imageView.selectedArea)
            }
        }
    }
}
