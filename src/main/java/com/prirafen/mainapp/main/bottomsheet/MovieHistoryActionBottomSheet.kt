/*
 * Shows a bottom sheet with two actions for one history item: open its details or delete it from
 * history, plus a close button. The caller sets movieData before showing. onCreateDialog styles
 * the window, and onCreateView inflates the layout. onViewCreated wires the buttons to the
 * listener, and onResume fills the title and the detail-button label from movieData. Views are
 * fetched through an id-to-view cache that onDestroyView empties, so a rebuilt view never reuses
 * references from the old one. A sheet restored from saved state closes itself in onCreate.
 */
package com.prirafen.mainapp.main.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData

import java.util.LinkedHashMap

import unnamed.ViewIds

class MovieHistoryActionBottomSheet(val listener: MovieHistoryActionListener) : BottomSheetDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /** The system recreates a sheet with this constructor; it has lost its listener and movie, so it closes. */
    constructor() : this(object : MovieHistoryActionListener {
        override fun onShowDetail(movie: ItemMovieData) {}
        override fun onDeleteHistory(movie: ItemMovieData) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment manager rebuilt this sheet, so movieData is null
        // and the listener does nothing; closing at once keeps an empty sheet off screen.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    interface MovieHistoryActionListener {
        fun onShowDetail(movie: ItemMovieData)
        fun onDeleteHistory(movie: ItemMovieData)
    }

    /**
     * Filled lazily by findViewCached and cleared in onDestroyView; it holds references only while
     * the view exists.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    private fun findViewCached(id: Int): View? {
        // Returns the cached view, or else searches the current root view and caches only a
        // non-null hit; before onCreateView or after onDestroyView the view is null, so it returns
        // null and caches nothing.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Read at resume and at tap time; null leaves the title empty, gives the TV-show label and
     * makes both actions skip the listener.
     */
    var movieData: ItemMovieData? = null

    /**
     * Reset in onDismiss; nothing in this class sets it to true.
     */
    var isShown = false

    @JvmField
    var confirmDialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.also { window ->
            val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = uiOptions
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val outsideMask = GradientDrawable()
            val transColorDrawable = GradientDrawable()
            transColorDrawable.shape = GradientDrawable.RECTANGLE
            transColorDrawable.setColor(ContextCompat.getColor(requireContext(), R.color.black5))
            val layers = arrayOf(
                outsideMask,
                transColorDrawable
            )
            val layerDrawable = LayerDrawable(layers)
            // Push the colored layer below the visible screen area
            val topMaskingHeight = displayMetrics.heightPixels
            // On a 2400 px tall display the inset is 2400, so in a window no taller than the
            // display, layer 1 gets zero height and only the empty first layer is drawn.
            layerDrawable.setLayerInsetTop(1, topMaskingHeight)
            window.setBackgroundDrawable(layerDrawable)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_movie_history_action_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        isShown = false
    }

    override fun onResume() {
        super.onResume()

        // The casts require these ids to exist with these types; a null lookup or another view
        // type makes the cast throw.
        findViewCached(ViewIds.movie_name).let {
            (it as TextView).text = movieData?.movieName ?: ""
        }

        // Both null and false take the TV-show label.
        if (movieData?.isMovie == true) {
            findViewCached(ViewIds.tv_show_detail).let {
                (it as TextView).text = getString(R.string.button_open_movie_label)
            }
        } else {
            findViewCached(ViewIds.tv_show_detail).let {
                (it as TextView).text = getString(R.string.button_open_tv_shows_label)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewCached(ViewIds.button_show_detail).let {
            (it as ConstraintLayout).setOnClickListener {
                // Detail always dismisses, even with no movie; delete below dismisses only after
                // the listener is called.
                movieData?.also {
                    listener.onShowDetail(it)
                }

                dismiss()
            }
        }

        findViewCached(ViewIds.button_delete_history).let {
            (it as ConstraintLayout).setOnClickListener {
                movieData?.also {
                    listener.onDeleteHistory(it)
                    dismiss()
                }
            }
        }

        findViewCached(ViewIds.button_close).let {
            (it as ImageView).setOnClickListener {
                dismiss()
            }
        }
    }
}
