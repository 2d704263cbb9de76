package unnamed

import com.canhub.cropper.CropImageContractOptions

/** The cropper's launch options (image uri and crop options), as the store's launcher takes them. */
typealias PickRequest = CropImageContractOptions
