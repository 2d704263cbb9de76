/*
 * Shows a bottom sheet that lists the supported HTML-style tags. Each section shows a label, the
 * raw input text and the same markup rendered through MiscUtils.fromHtml. Tapping a section's
 * sample container copies one sample tag to the clipboard. onCreateView inflates the layout,
 * onViewCreated binds the texts and click listeners, and onCreateDialog styles the dialog window.
 * isShown is only ever cleared here, in onDismiss; nothing in this class sets it to true.
 */
package com.prirafen.mainapp.main.bottomsheet

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import unnamed.MiscUtils
import unnamed.ViewIds

class MarkdownTagSupportedBottomSheet : BottomSheetDialogFragment() {

  companion object {
    const val DEFAULT_TAG_FLAG = 0
  }

  /**
   * The input strings are set as plain text, so their tags show literally and "\n" breaks the
   * line. The output strings go through MiscUtils.fromHtml, so their tags become styling.
   */
  private val tagHeadingLabel = "・Tag Heading: <h1>, <h2>, <h3>"
  private val heading1Input = "Input:\n<h1>Heading 1</h1>"
  private val heading1Output = "Output: <h1>Heading 1</h1>"
  private val heading2Input = "Input:\n<h3>Heading 3</h3>"
  private val heading2Output = "Output: <h3>Heading 3</h3>"
  /**
   * This is the text copied when the heading section is tapped. Each section copies exactly one
   * sample.
   */
  val heading3Sample = "<h3>Heading 1</h3>"

  private val tagBoldLabel = "・Tag Bold: <b>"
  private val boldInput = "Input:\n<b>Bold</b>"
  private val boldOutput = "Output:<br><b>Bold</b>"
  private val boldSample = "<b>Bold</b>"

  private val tagItalicLabel = "・Tag Italic: <i>"
  private val italicInput = "Input:\n<i>Italic</i>, <b><i>Bold & Italic</i></b>"
  private val italicOutput = "Output:<br><i>Italic</i>, <b><i>Bold & Italic</i></b>"
  private val italicSample = "<i>Italic</i>"

  private val tagUnderlineLabel = "・Tag Underline: <u>"
  private val underlineInput = "Input:\n<u>Underline</u>, <b><i><u>Bold & Italic & Underline</u></i></b>"
  private val underlineOutput = "Output:<br><u>Underline</u>, <b><i><u>Bold & Italic & Underline</u></i></b>"
  val underlineSample = "<u>Underline</u>"

  private val tagParagraphLabel = "・Tag Paragraph: <p>"
  private val paragraph1Input = "Input:\n<p style=\"color:blue;\">Paragraph Blue</p>"
  private val paragraph1Output = "Output: <p style=\"color:blue;\">Paragraph Blue</p>"
  private val paragraph2Input = "Input:\n<p style=\"color:#D32F25;\"><b>Paragraph Red</b></p>"
  private val paragraph2Output = "Output: <p style=\"color:#D32F25;\"><b>Paragraph Red</b></p>"
  val paragraph1Sample = "<p style=\"color:blue;\">Paragraph Blue</p>"

  /**
   * This is reset to false in onDismiss, which gives callers a flag to check before showing the
   * sheet again.
   */
  var isShown = false

  /**
   * attachToRoot is false because the fragment returns the view and the dialog attaches it.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.layout_markdown_tag_supported_bottom_sheet, container, false)
  }

  /**
   * Every view lookup here must match an id in layout_markdown_tag_supported_bottom_sheet. A
   * missing id makes findViewById return null, and assigning to that null view then throws.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Heading
    requireView().findViewById<ConstraintLayout>(ViewIds.cl_tag_heading_sample).setOnClickListener {
      copyTagToClipboard(heading3Sample)
    }
    requireView().findViewById<TextView>(ViewIds.tag_h_label).text = tagHeadingLabel
    requireView().findViewById<TextView>(ViewIds.heading1_input).text = heading1Input
    // The output is rendered so the reader sees the effect of the tag next to its raw input from
    // the line above.
    requireView().findViewById<TextView>(ViewIds.heading1_output).text = MiscUtils.fromHtml(heading1Output)
    requireView().findViewById<TextView>(ViewIds.heading2_input).text = heading2Input
    requireView().findViewById<TextView>(ViewIds.heading2_output).text = MiscUtils.fromHtml(heading2Output)

    // Bold
    requireView().findViewById<ConstraintLayout>(ViewIds.cl_tag_bold_sample).setOnClickListener {
      copyTagToClipboard(boldSample)
    }
    requireView().findViewById<TextView>(ViewIds.tag_b_label).text = tagBoldLabel
    requireView().findViewById<TextView>(ViewIds.bold_input).text = boldInput
    requireView().findViewById<TextView>(ViewIds.bold_output).text = MiscUtils.fromHtml(boldOutput)

    // Italic
    requireView().findViewById<ConstraintLayout>(ViewIds.cl_tag_italic_sample).setOnClickListener {
      copyTagToClipboard(italicSample)
    }
    requireView().findViewById<TextView>(ViewIds.tag_i_label).text = tagItalicLabel
    requireView().findViewById<TextView>(ViewIds.italic_input).text = italicInput
    requireView().findViewById<TextView>(ViewIds.italic_output).text = MiscUtils.fromHtml(italicOutput)

    // Underline
    requireView().findViewById<ConstraintLayout>(ViewIds.cl_tag_underline_sample).setOnClickListener {
      copyTagToClipboard(underlineSample)
    }
    requireView().findViewById<TextView>(ViewIds.tag_u_label).text = tagUnderlineLabel
    requireView().findViewById<TextView>(ViewIds.underline_input).text = underlineInput
    requireView().findViewById<TextView>(ViewIds.underline_output).text = MiscUtils.fromHtml(underlineOutput)

    // Paragraph
    requireView().findViewById<ConstraintLayout>(ViewIds.cl_tag_p_sample).setOnClickListener {
      copyTagToClipboard(paragraph1Sample)
    }
    requireView().findViewById<TextView>(ViewIds.tag_p_label).text = tagParagraphLabel
    requireView().findViewById<TextView>(ViewIds.p1_input).text = paragraph1Input
    requireView().findViewById<TextView>(ViewIds.p1_output).text = MiscUtils.fromHtml(paragraph1Output)
    requireView().findViewById<TextView>(ViewIds.p2_input).text = paragraph2Input
    requireView().findViewById<TextView>(ViewIds.p2_output).text = MiscUtils.fromHtml(paragraph2Output)
  }

  /**
   * Sets immersive fullscreen flags on the dialog window and gives it a two-layer background. A
   * null window skips all styling and returns the dialog unchanged.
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
      // This bottom layer has no color set, so it draws nothing. Only the second layer can add any
      // tint.
      val background = GradientDrawable()
      val dimBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(requireContext(), R.color.black5))
      }
      val windowBackground = LayerDrawable(arrayOf(background, dimBackground)).apply {
        // The dim layer is inset from the top by the full display height, so it covers only the
        // part of the window below that offset. For example, a height of 2000 px and a window 2100
        // px tall leave a 100 px dim strip at the bottom.
        setLayerInsetTop(1, displayMetrics.heightPixels)
      }

      setBackgroundDrawable(windowBackground)
    }

    return bottomSheetDialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Clearing the flag after the base dismissal keeps isShown false once the dialog is gone,
    // whether it was closed by a swipe, a tap outside or dismiss().
    isShown = false
  }

  /**
   * Copies the given tag as plain text labelled "Tag" and confirms it with a short toast. It
   * returns silently when the fragment has no context, for example after it is detached.
   */
  fun copyTagToClipboard(tag: String) {
    // The cast is to a nullable type, so a missing service or a null context ends the method
    // instead of throwing.
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
    val clipData = ClipData.newPlainText("Tag", tag)
    clipboard.setPrimaryClip(clipData)
    Toast.makeText(context, "Sample Tag Copied to Clipboard!", Toast.LENGTH_SHORT).show()
  }
}
