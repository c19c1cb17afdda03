package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragment.setResultWithData
import app.util.FragmentResultKey
import by.kirich1409.viewbindingdelegate.viewBinding
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding.DialogFragmentPhotoSourceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.BaseBottomSheetFragment
import java.io.File

class PhotoSourceBottomSheetDialogFragment : BaseBottomSheetFragment(R.layout.dialog_fragment_photo_source) {
    private val binding: DialogFragmentPhotoSourceBinding by viewBinding(DialogFragmentPhotoSourceBinding::bind)
    /**
     * A single fixed file in the app's external pictures folder. Every camera shot or gallery pick
     * overwrites it, and both paths report this same Uri. It is lazy because requireContext needs
     * an attached fragment.
     */
    private val photoFile: File by lazy {
        File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "text_recognition_photo.jpg"
        )
    }
    /**
     * Launchers are registered at construction because registration is only allowed before the
     * fragment starts.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess -> takePictureResult(isSuccess) }
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        lifecycleScope.launch { pickMediaResult(uri) }
    }

    override fun setupViews() {
        // Without any camera, the camera option and its divider are hidden, leaving only the
        // gallery.
        val hasCamera = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        binding.cameraOption.isVisible = hasCamera
        binding.divider.isGone = !hasCamera
        binding.cameraOption.setOnClickListener { takePhoto() }
        binding.galleryOption.setOnClickListener { pickPhoto() }
    }

    private fun takePhoto() {
        takePictureLauncher.launch(photoFile.toUri())
    }

    private fun takePictureResult(isSuccess: Boolean) {
        if (isSuccess) {
            sendPhotoResult()
        }
    }

    private fun pickPhoto() {
        pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun sendPhotoResult() {
        findNavController().popBackStack()
        setResultWithData(FragmentResultKey.PHOTO, photoFile.toUri())
    }

    private suspend fun pickMediaResult(uri: Uri?) {
        // A null Uri means the picker was dismissed, so no result is sent and the sheet stays
        // open.
        if (uri == null) return
        // The copy runs off the main thread. A null input stream leaves photoFile unchanged.
        withContext(Dispatchers.IO) {
            copyUriToPhotoFile(uri)
        }
        sendPhotoResult()
    }

    private fun copyUriToPhotoFile(uri: Uri) {
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            photoFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }
}
