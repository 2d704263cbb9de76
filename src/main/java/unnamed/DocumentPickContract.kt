/*
 * Wraps CropImageContract and forwards both calls unchanged, widening the output type to Any? so
 * the launcher's callback can take the result untyped.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions

/**
 * The cropper's pick-and-crop contract (CropImageContract). Its result, a CropImageView.CropResult,
 * is passed on untyped, as GenericCallback receives it.
 */
class DocumentPickContract : ActivityResultContract<CropImageContractOptions, Any?>() {
    private val contract = CropImageContract()

    /**
     * The options choose the image source and the crop settings; this class adds nothing to the
     * intent.
     */
    override fun createIntent(context: Context, input: CropImageContractOptions): Intent =
        contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? =
        contract.parseResult(resultCode, intent)
}
