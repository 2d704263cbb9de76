/*
 * Runs two startup dialogs for MainActivity. startNotices sets up observers that show the server's
 * notice when one arrives and check the rate-app prompt on each app-config emission. Both use
 * appPreferences: a stored notice key suppresses a repeat of that notice, and the
 * should_show_rate_app flag is used up when the prompt shows.
 */
package com.prirafen.mainapp.main

import android.app.Dialog
import android.content.Intent
import android.view.Window
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.api.model.AppNoticeData
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity
import unnamed.DialogActionListener
import unnamed.NoticeDialog
import unnamed.ViewIds

/**
 * Started once from onCreate: the system notice (GET app-notice) and the rate-app prompt, which
 * waits for the app config.
 */
fun MainActivity.startNotices() {
    // A null notice shows nothing.
    viewModel.appNotice.observe(this) { notice ->
        if (notice != null) {
            showAppNotice(notice)
        }
    }
    // Every config emission checks again, and showRateAppIfDue decides whether to show.
    viewModel.appConfig.observe(this) {
        showRateAppIfDue()
    }
    // The fetch starts only after both observers are in place.
    viewModel.fetchAppNotice()
}

/**
 * Shows the notice unless the user asked not to be reminded of this same notice. Ticking "don't
 * remind" before closing, or opening its link, stores the notice so it is not shown again; a
 * different notice from the server is shown.
 */
fun MainActivity.showAppNotice(notice: AppNoticeData) {
    val preferences = viewModel.appPreferences.preferences
    // Example: type T, a null html url, title A, message B and link L give T|null|A|B|L. Changing
    // any part gives a different key, so a changed notice shows again.
    val noticeKey = listOf(notice.type, notice.htmlUrl, notice.title, notice.message, notice.link)
        .joinToString("|")
    if (preferences.getString("app_notice_dont_remind", "") == noticeKey) return

    val dialog = NoticeDialog(this)
    dialog.notice = notice
    dialog.listener = object : NoticeDialog.NoticeCallback {
        override fun onResult(result: Boolean) {
            if (result) {
                // Only a true result stores the key; otherwise the notice shows again next time.
                preferences.edit().putString("app_notice_dont_remind", noticeKey).apply()
            }
        }
    }
    dialog.show()
}

/**
 * Playback sets should_show_rate_app; the prompt then shows at the next app config that allows it
 * (is_show_rate_app), once per flag. Its button opens the store listing.
 */
fun MainActivity.showRateAppIfDue() {
    val preferences = viewModel.appPreferences.preferences
    // Both the config's showRateApp and the stored flag must be true.
    if (!viewModel.showRateApp || !preferences.getBoolean("should_show_rate_app", false)) return
    // The flag is cleared before the dialog is built, so one flag gives at most one prompt.
    preferences.edit().putBoolean("should_show_rate_app", false).apply()

    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.setContentView(R.layout.dialog_notice)
    // The notice layout is reused, with its title, text and button set to the rate-app strings.
    dialog.findViewById<TextView>(ViewIds.title).text = getString(R.string.rate_app_title)
    dialog.findViewById<TextView>(ViewIds.description).text = getString(R.string.rate_app_message)
    dialog.findViewById<TextView>(ViewIds.ok_button).text = getString(R.string.rate_app_button)
    dialog.findViewById<TextView>(ViewIds.ok_button).setOnClickListener(DialogActionListener(1, dialog, this))
    dialog.show()
}

/**
 * Plays a web (iframe) source full screen in IframePlayerActivity.
 */
fun MainActivity.openIframePlayer(url: String) {
    val intent = Intent(this, IframePlayerActivity::class.java)
    intent.putExtra("key_movie_url", url)
    MainActivity.startActivitySafely(this, intent)
}
