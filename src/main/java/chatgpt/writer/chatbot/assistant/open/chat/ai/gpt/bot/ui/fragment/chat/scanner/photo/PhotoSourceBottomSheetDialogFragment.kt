/*
 * Bottom sheet that lets the user supply an image from the camera or from the gallery and returns
 * it as a navigation result under ImageResultKey. Both routes end in the same app-specific file.
 * The camera writes straight into it through a FileProvider Uri, while a picked image is copied
 * into it off the main thread. sendPhotoResult then closes the sheet and returns that file's Uri,
 * so the caller receives photoUri rather than the gallery's own Uri.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.photo

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.net.Uri
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragment.setResultWithData
import app.ui.ClickAction
import app.util.CallbackAdapter
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import image.ImageResultKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.BaseBottomSheetFragment
import java.io.File

class PhotoSourceBottomSheetDialogFragment : BaseBottomSheetFragment(R.layout.dialog_fragment_photo_source) {
    /**
     * The file name is fixed inside the app's external pictures directory, so each new photo
     * overwrites the previous one.
     */
    val photoFile: File by lazy {
        File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "text_recognition_photo.jpg"
        )
    }
    /** The app's FileProvider Uri of [photoFile]; the camera app can't be handed a file:// Uri. */
    private val photoUri: Uri by lazy {
        FileProvider.getUriForFile(
            requireContext(),
            "chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.fileprovider",
            photoFile
        )
    }
    /** Camera permission first: granted takes the photo, denied closes the sheet. */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CallbackAdapter(this)
    )
    /**
     * TakePicture reports true only when the camera saved an image to the Uri it was launched
     * with.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess -> takePictureResult(isSuccess) }
    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        lifecycleScope.launch { pickMediaResult(uri) }
    }

    override fun setupViews() {
        // On devices without any camera, both the camera option and its divider are hidden, and
        // the gallery option stays.
        val hasCamera = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        val cameraOption = requireView().findViewById<View>(R.id.camera_option)!!
        cameraOption.isVisible = hasCamera
        requireView().findViewById<View>(R.id.divider)!!.isGone = !hasCamera
        cameraOption.setOnClickListener { takePhoto() }
        requireView().findViewById<View>(R.id.gallery_option)!!.setOnClickListener(ClickAction(this, 2))
    }

    private fun takePhoto() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun takePictureResult(isSuccess: Boolean) {
        if (isSuccess) {
            sendPhotoResult()
        }
    }

    fun sendPhotoResult() {
        findNavController().popBackStack()
        setResultWithData(ImageResultKey, photoUri)
    }

    private suspend fun pickMediaResult(uri: Uri?) {
        // PickVisualMedia returns null when the user picks nothing, which leaves the sheet open
        // without posting a result.
        if (uri == null) return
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
