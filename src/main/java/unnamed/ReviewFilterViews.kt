package unnamed

import android.view.View
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet

/**
 * The sheet's cached view lookup in the typed form some listeners call.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ReviewFilterBottomSheet.findViewCached(id: Int): T = findViewCached(id) as T
