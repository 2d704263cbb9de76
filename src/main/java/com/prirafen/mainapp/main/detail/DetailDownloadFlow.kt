/*
 * Reads downloadEpisode, which the download list sets just before this call, and hands that
 * episode's page url to MainActivity.openUrl. A null episode, page url or activity stops it.
 */
package com.prirafen.mainapp.main.detail

import unnamed.mainActivity

/**
 * Downloads the episode chosen in download mode (downloadEpisode): its download page opens the
 * way the preview sheet opens a movie's download_url, through MainActivity.openUrl (after an
 * interstitial when one is ready). Nothing happens for an episode without a download page.
 */
fun DetailFragment.startDownloadFlow() {
    val url = downloadEpisode?.downloadPageUrl ?: return
    mainActivity?.openUrl(url)
}
