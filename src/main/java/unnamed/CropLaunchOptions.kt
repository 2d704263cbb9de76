package unnamed

import com.canhub.cropper.CropImageContractOptions

/** The cropper's launch options (image uri and crop options), under the name the avatar upload builds them with. */
typealias CropLaunchOptions = CropImageContractOptions
