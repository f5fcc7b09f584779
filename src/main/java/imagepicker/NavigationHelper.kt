/*
 * Runs one camera capture at a time. openCamera creates a cache file, keeps it and the request
 * code in object state, and starts the camera intent. handleActivityResult matches the code,
 * clears that state and reports the outcome through ImageResultCallbacks, so the two calls must
 * come in that order.
 */
package imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/** What the picker reports back: the photo taken, a cancel, or an error. */
interface ImageResultCallbacks {
    fun onImagePickerError(e: Exception?, source: NavigationHelper.ImageSource?, type: Int)
    fun onCanceled(source: NavigationHelper.ImageSource?, type: Int)
    fun onImagePicked(file: File?, source: NavigationHelper.ImageSource?, type: Int)
}

/**
 * Takes a photo with the device's camera app into a cache file shared through the
 * "<package>.easyphotopicker.fileprovider" FileProvider, and hands the file back from onActivityResult.
 */
object NavigationHelper {

    enum class ImageSource { CAMERA }

    /**
     * Set by openCamera and read once by handleActivityResult. A second openCamera replaces both
     * values.
     */
    private var photoFile: File? = null
    private var cameraRequestCode = -1

    fun openCamera(activity: Activity, requestCode: Int) {
        // A timestamped name keeps each capture distinct inside the EasyImage cache folder, which
        // mkdirs creates on first use.
        val file = File(File(activity.cacheDir, "EasyImage").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.easyphotopicker.fileprovider", file)
        photoFile = file
        cameraRequestCode = requestCode
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: ImageResultCallbacks) {
        // Results with any other request code are ignored and leave the pending file in place.
        if (requestCode != cameraRequestCode) return
        val file = photoFile
        // Cleared before the callbacks run, so a repeated result finds no file.
        photoFile = null
        when {
            resultCode != Activity.RESULT_OK -> {
                file?.delete()
                callbacks.onCanceled(ImageSource.CAMERA, requestCode)
            }
            // An OK result with a missing or empty file goes to onImagePickerError.
            file != null && file.length() > 0 -> callbacks.onImagePicked(file, ImageSource.CAMERA, requestCode)
            else -> callbacks.onImagePickerError(IllegalStateException("The camera returned no photo"), ImageSource.CAMERA, requestCode)
        }
    }
}
