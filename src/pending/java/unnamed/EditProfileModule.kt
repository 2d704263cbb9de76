package unnamed

import com.prirafen.mainapp.main.editprofile.EditProfileFragment

/**
 * The fragment definition is registered under the fragment's KClass key.
 */
val editProfileModule = DiDsl.module { module: DiModule ->
    val definition = EditProfileFragmentDefinition.instance
    module.addNode(
        KClassKey(EditProfileFragment::class),
        definition
    )
}
