/*
 * Shows a bottom sheet for one movie or show and forwards its button taps to MovieDetailListener.
 * The caller constructs the sheet with a listener and then sets movieData. Views are filled in
 * onResume rather than onViewCreated, so the current movieData and showPlayButtons are applied
 * each time the sheet resumes, while onViewCreated only wires the clicks. Instances rebuilt by the
 * system through the no-argument constructor dismiss themselves in onCreate.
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
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import unnamed.MiscUtils
import unnamed.setHiddenIf
import unnamed.ViewIds

/**
 * showPlayButtons is passed as the condition to MiscUtils.setHiddenIf for the play and download
 * buttons and their labels on every resume.
 */
class MovieDetailBottomSheet(var showPlayButtons: Boolean, val listener: MovieDetailListener) : BottomSheetDialogFragment() {

  companion object {
    const val DEFAULT_FLAG = 0
  }

  /** The system recreates a sheet with this constructor; it has lost its listener and movie, so it closes. */
  constructor() : this(true, object : MovieDetailListener {
    override fun onPlay(item: ItemMovieData) {}
    override fun onDownload(item: ItemMovieData) {}
    override fun onAddToWatchlist(item: ItemMovieData) {}
    override fun onShowDetail(item: ItemMovieData) {}
  })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A non-null savedInstanceState means the system is restoring the sheet.
    // dismissAllowingStateLoss lets the dismissal commit even if the host's state was already
    // saved, where dismiss() would throw.
    if (savedInstanceState != null) dismissAllowingStateLoss()
  }

  var isShown = false

  /**
   * This must be set before any of the four action buttons is tapped, because their listeners
   * dereference it with !!.
   */
  var movieData: ItemMovieData? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.layout_movie_detail_bottom_sheet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ImageView>(ViewIds.button_play).setOnClickListener {
      // Every callback receives whatever movieData holds at the moment of the tap, not a copy
      // taken when the sheet was created.
      listener.onPlay(movieData!!)
    }
    requireView().findViewById<ImageView>(ViewIds.button_download).setOnClickListener {
      listener.onDownload(movieData!!)
    }
    requireView().findViewById<ImageView>(ViewIds.button_add_watchlist).setOnClickListener {
      listener.onAddToWatchlist(movieData!!)
    }
    requireView().findViewById<ConstraintLayout>(ViewIds.button_show_detail).setOnClickListener {
      listener.onShowDetail(movieData!!)
    }
    requireView().findViewById<ImageView>(ViewIds.button_close).setOnClickListener {
      dismiss()
    }
  }

  /**
   * Uses the same window setup as the tag sheet. With immersive flags and a dim layer inset from
   * the top by the display height, only window area below that height is tinted.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
    bottomSheetDialog.window?.run {
      // immersive fullscreen: hide status and navigation bars
      decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_FULLSCREEN
          or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
      val displayMetrics = DisplayMetrics()
      windowManager.defaultDisplay.getMetrics(displayMetrics)
      val background = GradientDrawable()
      val dimBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(requireContext(), R.color.black5))
      }
      val windowBackground = LayerDrawable(arrayOf(background, dimBackground)).apply {
        setLayerInsetTop(1, displayMetrics.heightPixels)
      }

      setBackgroundDrawable(windowBackground)
    }

    return bottomSheetDialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    isShown = false
  }

  /**
   * The sheet is rebound on every resume so that changes to movieData or showPlayButtons made
   * while it was paused are shown. The play and download views are toggled first, before any movie
   * fields are read.
   */
  override fun onResume() {
    super.onResume()
    MiscUtils.setHiddenIf(requireView().findViewById<ImageView>(ViewIds.button_play), showPlayButtons)
    MiscUtils.setHiddenIf(requireView().findViewById<TextView>(ViewIds.button_play_label), showPlayButtons)
    MiscUtils.setHiddenIf(requireView().findViewById<ImageView>(ViewIds.button_download), showPlayButtons)
    MiscUtils.setHiddenIf(requireView().findViewById<TextView>(ViewIds.button_download_label), showPlayButtons)

    movieData?.also {
      // Glide is only called when a thumbnail exists. The same vertical placeholder is used while
      // loading and on error, and when the thumbnail is null the ImageView keeps its previous
      // content.
      it.thumbnail?.also { thumbnail ->
        Glide.with(requireContext()).load(thumbnail)
            .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.placeholder_vertical))
            .error(ContextCompat.getDrawable(requireContext(), R.drawable.placeholder_vertical))
            .into(requireView().findViewById<ImageView>(ViewIds.img_banner))
      }
    }
    requireView().findViewById<TextView>(ViewIds.movie_name).text = movieData?.movieName ?: ""
    requireView().findViewById<TextView>(ViewIds.movie_detail2).text = movieData?.description ?: ""
    // Only an explicit true takes the movie branch; a null movieData or a null isMovie shows the
    // episode line instead. The movie line is the year, four spaces and the categories joined by
    // "・": year 2020 with ["Action", "Drama"] gives "2020    Action・Drama".
    if (movieData?.isMovie == true) {
      val qualityAndCategoriesText = buildString {
        append(movieData?.yearReleased ?: "")
        append("    ")
        append(
            movieData?.categories?.run {
              // An empty list yields "" and a single category is used as it is. Longer lists are
              // concatenated from index 1 onward.
              when {
                isEmpty() -> ""
                size == 1 -> first()
                else -> {
                  var string = first()
                  for (index in 1 until this.size) {
                    string += "・" + this[index]
                  }
                  string
                }
              }
            } ?: ""
        )
      }
      requireView().findViewById<TextView>(ViewIds.movie_detail1).text = qualityAndCategoriesText
      requireView().findViewById<TextView>(ViewIds.tv_show_detail).text = getString(R.string.button_open_movie_label)
    }
    else {
      // The show line reads, for example, "2020    12 episodes". A null latestEpisode prints "0
      // episodes".
      val numberOfEpisodeText = buildString {
        append(movieData?.yearReleased ?: "")
        append("    ")
        append(movieData?.latestEpisode ?: 0)
        append(" episodes")
      }
      requireView().findViewById<TextView>(ViewIds.movie_detail1).text = numberOfEpisodeText
      requireView().findViewById<TextView>(ViewIds.tv_show_detail).text = getString(R.string.button_open_tv_shows_label)
    }
    // The watchlist icon is chosen from isFavorite each time the sheet resumes. Between resumes,
    // setWatchlistIcon can change it.
    val watchlistIndicator = if (movieData?.isFavorite == true) R.drawable.ic_favorite_pink_36 else R.drawable.ic_add
    requireView().findViewById<ImageView>(ViewIds.button_add_watchlist).setImageResource(watchlistIndicator)
  }

  /**
   * Lets a caller update the watchlist icon while the sheet is open, such as after
   * onAddToWatchlist. It does nothing when the fragment is detached or has no view yet.
   */
  fun setWatchlistIcon(icon: Int) {
    if (isDetached) return
    view?.findViewById<ImageView>(ViewIds.button_add_watchlist)?.setImageResource(icon)
  }

  /**
   * The host implements these callbacks. Each one receives the sheet's current movieData and is
   * called only from the matching button's click.
   */
  interface MovieDetailListener {

    fun onPlay(item: ItemMovieData)

    fun onDownload(item: ItemMovieData)

    fun onAddToWatchlist(item: ItemMovieData)

    fun onShowDetail(item: ItemMovieData)
  }
}
