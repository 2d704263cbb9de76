/*
 * Builds a title-less dialog in code on a transparent window: a centred vertical column with a
 * ProgressBar and a white TextView. The text view starts hidden. Only a non-blank loadingMessage
 * shows it, so the dialog opens as a bare spinner.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirafen.R

/**
 * A spinner with an optional message, shown by MainActivity.showLoadingDialog while a request
 * runs.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * The initial empty loadingMessage is stored without running its setter, so this view is first
     * touched in init.
     */
    private val descriptionView: TextView

    /**
     * A blank message hides the text and leaves only the spinner.
     */
    var loadingMessage: String = ""
        set(value) {
            field = value
            descriptionView.text = value
            descriptionView.setHiddenIf(value.isBlank())
        }

    init {
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background shows only the column, without the default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL

        val indicator = ProgressBar(context)
        indicator.id = ViewIds.loading_indicator
        content.addView(indicator)

        descriptionView = TextView(context)
        descriptionView.id = ViewIds.loading_description
        descriptionView.setTextColor(ContextCompat.getColor(context, R.color.white))
        content.addView(descriptionView)
        descriptionView.setHiddenIf(true)

        setContentView(content)
    }
}
