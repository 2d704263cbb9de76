/*
 * Shows the user's playlists in a bottom sheet and reports picking, deleting or creating a
 * playlist through PlayListSheetListener. Data can arrive before or after the view exists.
 * setPlayList and setPlayLists store the list and the chosen playlist in fields, onViewCreated
 * copies those fields into a new PlayListAdapter, and later calls update that adapter directly. A
 * delete request opens one confirmation Dialog that is built on first use and rewired for each
 * request. Adding a playlist opens an AlertDialog with a text field. An instance rebuilt from
 * saved state closes itself at once.
 */
package com.prirafen.mainapp.main.bottomsheet.playlist

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import com.prirafen.base.api.model.PlayList

import unnamed.PlayListAdapter

class PlayListBottomSheetFragment(private val headerTitle: String): BottomSheetDialogFragment() {
    /** The system recreates a sheet with this constructor; it has lost its listener and title, so it closes. */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance came from the empty constructor, so it has a blank title and no
        // listener; it closes rather than show them.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Reset in onDismiss; this class never sets it to true.
     */
    var isDialogShowing = false
    var createPlayListDialog: Dialog? = null
    /**
     * Created on the first delete request, then reused for later requests; it is dismissed in
     * onDestroyView.
     */
    var confirmDialog: Dialog? = null

    /**
     * Null until onViewCreated, so data set before then is only kept in the fields.
     */
    var playListAdapter: PlayListAdapter? = null
    var listener: PlayListSheetListener? = null
    private var playLists: List<PlayList> = ArrayList()
    /**
     * The list is stored first so that a view created later still gets it. If the adapter already
     * exists, it is updated and redrawn at once.
     */
    fun setPlayLists(data: List<PlayList>) {
        this@PlayListBottomSheetFragment.playLists = data
        playListAdapter?.let {
            it.playLists = data
            it.notifyDataSetChanged()
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            // Set the full-screen theme
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            // Transparent top layer; the colored layer below starts one screen height down
            val dim = GradientDrawable()
            val backgroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(requireContext(), R.color.black5))
            }
            val layers = arrayOf(dim, backgroundDrawable)

            // Set the window background
            val windowBackground = LayerDrawable(layers)
            windowBackground.setLayerInsetTop(1, metrics.heightPixels)

            window.setBackgroundDrawable(windowBackground)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_play_list_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes an open delete confirmation when the sheet's view goes away, so it does not stay
        // on screen by itself.
        confirmDialog?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDialogShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.header_title).setText(headerTitle)
        playListAdapter = PlayListAdapter(requireContext())
        playListAdapter?.let {
            it.listener = object : PlayListAdapter.OnPlayListSelectedListener {
                override fun onPlayListSelected(playList: PlayList) {
                    listener?.onPlayListSelected(playList)
                    // The host gets the chosen playlist before the sheet closes.
                    dismiss()
                }

                override fun onDeleteRequested(playList: PlayList) {
                    setupDeleteConfirmDialog()
                    // The OK handler is replaced on each request, so it deletes only this
                    // playlist. For example, if the user asks to delete A, cancels, then asks to
                    // delete B, pressing OK deletes B.
                    confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
                        listener?.onDeleteRequested(playList)
                        confirmDialog?.dismiss()
                    }
                    confirmDialog?.findViewById<TextView>(R.id.description)?.let { description ->
                        description.setText(getString(R.string.delete_play_list_confirm, playList.playListName ?: ""))
                    }
                    confirmDialog?.show()
                }

            }
            it.playLists =  playLists
            // The chosen playlist may have been set before the view existed, so it is copied here
            // along with the list.
            it.selectedPlayList = selectedPlayList
            it.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_play_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_play_list).adapter = playListAdapter
        // Tapping the add row opens a dialog to enter a new playlist name.
        requireView().findViewById<RelativeLayout>(R.id.btn_add_new_play_list).setOnClickListener {
            showAddNewPlayListDialog()
        }
    }

    private fun setupDeleteConfirmDialog() {
        if (confirmDialog == null) {
            // The dialog is built only once. The cancel button and the OK label are set here,
            // while the OK action is set for each request in onDeleteRequested.
            confirmDialog = Dialog(requireContext())
            confirmDialog?.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
                    confirmDialog?.dismiss()
                }
                findViewById<TextView>(R.id.btn_ok)?.text = getString(R.string.btn_delete_label)
            }
        }
    }

    private fun showAddNewPlayListDialog() {
        val adb = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        // The view is inflated with no parent because the AlertDialog places it in its own layout.
        val dialogView = inflater.inflate(R.layout.input_play_list_dialog, null)
        val et = dialogView.findViewById<EditText>(R.id.et_input_play_list_name)
        adb.setView(dialogView)
        adb.setTitle(getString(R.string.title_add_play_list))
        adb.setIcon(android.R.drawable.ic_menu_add)
        adb.setPositiveButton(getString(R.string.btn_ok)) { dialog, _ ->
            if (et.text.isNullOrEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.error_empty_input), Toast.LENGTH_SHORT).show()
                // The listener is not called for empty input; only the toast is shown.
                return@setPositiveButton
            }
            // The host receives the raw typed text and does the actual creation.
            listener?.onNewPlayListCreated(et.text.toString())
            dialog.dismiss()
        }

        adb.setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        adb.show()
    }



    /**
     * The sheet only forwards the user's choices; the host performs the deletion and creation
     * itself.
     */
    interface PlayListSheetListener {
        fun onPlayListSelected(playList: PlayList)
        fun onDeleteRequested(playList: PlayList)
        fun onNewPlayListCreated(playListName: String)
    }

    /**
     * The lists, with the playlist to mark as chosen (none when null).
     */
    fun setPlayList(data: List<PlayList>, selected: PlayList?) {
        // The selection is set before setPlayLists, so that method's notifyDataSetChanged redraws
        // with the new selection. Passing null clears the mark.
        selectedPlayList = selected
        playListAdapter?.selectedPlayList = selected
        setPlayLists(data)
    }

    /**
     * Kept here so that onViewCreated can pass it to an adapter created after setPlayList was
     * called.
     */
    private var selectedPlayList: PlayList? = null
}
