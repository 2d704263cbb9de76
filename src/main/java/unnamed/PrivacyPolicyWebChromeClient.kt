/*
 * Returns the app's web logo as the default video poster when the base WebChromeClient has none,
 * and the base poster otherwise.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import com.prirafen.R
import com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment

class PrivacyPolicyWebChromeClient(private val fragment: Fragment) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        if (super.getDefaultVideoPoster() == null) {
            // Reading the fragment's resources requires the fragment to be attached.
            return BitmapFactory.decodeResource(fragment.resources, R.drawable.app_logo_web)
        }
        return super.getDefaultVideoPoster()
    }
}
