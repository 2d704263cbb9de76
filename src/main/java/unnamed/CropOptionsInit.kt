/*
 * Sets up the crop screen for a locked 1:1 oval crop without guidelines, with the result capped at
 * 1600 by 1600 pixels.
 */
package unnamed

import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageContractOptions

object CropOptionsInit : Function1<CropImageContractOptions, Unit> {
    override fun invoke(it: CropImageContractOptions) {

        it.cropImageOptions.apply{

            guidelines = CropImageView.Guidelines.OFF
            aspectRatioX = 1
            aspectRatioY = 1
            fixAspectRatio = true
            cropShape = CropImageView.CropShape.OVAL
            maxCropResultWidth = 1600
            maxCropResultHeight = 1600
        }
    }

}
