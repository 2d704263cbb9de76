/*
 * Handles the result of an image-crop screen for a store fragment. When the crop succeeds and
 * gives a file path, it uploads that file as a JPEG avatar for the current user and sends the
 * response, on the main thread, to the view model's avatar observer. It then deducts the avatar
 * change price. The delegate must be a StoreFragment and the input a CropImageView.CropResult or
 * null, or the casts throw.
 */
package unnamed

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageView
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.store.StoreFragment
import java.io.File
import java.util.HashSet
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class GenericCallback(@JvmField val delegate: Any) :
    ActivityResultCallback<Any?> {


    override fun onActivityResult(input: Any?) {
        val fragment = delegate as StoreFragment
        val result = input as CropImageView.CropResult?
        if (result != null) {
            // A failed crop only prints its stack trace; nothing is uploaded or charged.
            if (result.error != null) {
                result.error?.printStackTrace()
            } else {
                result.getUriFilePath(fragment.requireContext())
                val fileName = result.getUriFilePath(fragment.requireContext())
                if (fileName != null) {
                    val viewModel = fragment.storeViewModel
                    val userId = fragment.userSessionLazy.value.getUserId()

                    val requestFile =
                        File(fileName).asRequestBody("image/jpeg".toMediaTypeOrNull())
                    // The file goes in the multipart form field "image", with its path as the
                    // part's file name.
                    val body = MultipartBody.Part.createFormData(
                        "image",
                        fileName,
                        requestFile
                    )

                    val dataSource = viewModel.movieRepository.movieRemoteDataSource
                    val response = dataSource.movieApi.userUploadAvatar(userId, body).retrofitResponseToResult()
                    val disposable = SchedulerUtils.observeOnMainThread(
                        SchedulerUtils.applySchedulers(dataSource.schedulers, response),
                        "movieApi.userUploadAvata\u2026lers.androidMainThread())"
                    ).subscribeWith(viewModel.AvatarListObserver())

                    // Storing the disposable in the view model's container lets the view model
                    // control when this subscription is disposed.
                    viewModel.disposables.add(disposable)

                    // Falls back to 500 when the shop avatar data or its changePrice is null. The
                    // price is deducted right after subscribing, not when the upload response
                    // arrives.
                    val price = fragment.storeViewModel.shopAvatarData.value?.changePrice ?: 500
                    fragment.minusAvatarChangePrice(price)
                }
            }
        }
    }

}
