/*
 * Tests CreateReviewPostFragment the way a user reaches it. The reviews tab's write button opens
 * the form, a pasted share link finds the anime, the choices and text are composed, and Post asks
 * for confirmation before the server takes the review and its coin price. The helpers run in that
 * order, openForm, find, compose and post, and each waits on the looper so the next one finds the
 * form settled. Coin balances are checked both in the server's store and in the shell's ViewModel.
 */
package com.prirafen.mainapp.main.createreviewpost

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.reviews.ReviewsTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 43: write a review from the reviews tab's button, with the anime found by its share link. */
class CreateReviewPostTest : ReviewsTestBase() {

    /**
     * Built from the same movie_link_host string the app reads, so the link is one the form
     * accepts.
     */
    private fun movieLink(id: Int) = "https://" + app.getString(R.string.movie_link_host) + "/movie/" + id

    /** Opens the write-review screen from the reviews tab's button, which dims when left alone: a first tap only wakes it. */
    private fun openForm(userId: Int = 1, activity: MainActivity? = null): Pair<MainActivity, View> {
        val (shell, reviews) = openReviews(userId, activity)
        val button = reviews.requireView().findViewById<View>(R.id.button_write_review)
        // Three idle seconds dim the button to 0.4 alpha.
        idle(3000)
        assertEquals(0.4f, button.alpha)
        // The first tap only restores full alpha and opens nothing.
        button.tap()
        assertEquals(1f, button.alpha)
        assertNull(fragment<CreateReviewPostFragment>(shell))
        button.tap()
        return shell to waitFor { fragment<CreateReviewPostFragment>(shell)?.view }
    }

    /** Pastes [link], searches with the button or the keyboard's search key and waits for the search to end. */
    private fun View.find(link: String, byKeyboard: Boolean = false) {
        val field = findViewById<EditText>(R.id.edt_anime_link_share)
        field.setText(link)
        // The keyboard path sends IME_ACTION_SEARCH through onEditorAction, as the search key
        // would.
        if (byKeyboard) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH) else findViewById<View>(R.id.btn_search).tap()
        idle()
        // The search is over once its loading view is hidden.
        waitFor { findViewById<View>(R.id.search_loading).takeIf { !it.isShown } }
    }

    /** Chooses recommended, no spoiler and the rating of [ratingButton] and types [text]. */
    private fun View.compose(ratingButton: Int, text: String) {
        for (id in listOf(R.id.radio_recommended, R.id.radio_no_spoiler, ratingButton)) {
            findViewById<View>(id).performClick()
        }
        findViewById<EditText>(R.id.edt_review_content).setText(text)
        // Running the looper lets the rating label and the Post button catch up with the input.
        idle()
    }

    /** Taps the enabled Post button and confirms. */
    private fun View.post() {
        // Checked first, so a disabled button fails here instead of the tap doing nothing.
        assertTrue(findViewById<View>(R.id.btn_post_review).isEnabled)
        findViewById<View>(R.id.btn_post_review).tap()
        // Post opens a confirmation dialog, and its OK sends the review.
        dialog(R.string.post_review_confirm_title)!!.findViewById<View>(R.id.btn_ok).tap()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aLinkTheDetailScreenSharesFindsTheAnimeAndPostingCostsCoins() {
        signIn(1)
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse(movieLink(7))))
        waitFor { detail(activity, 7)?.view }!!.findViewById<View>(R.id.btn_share).tap()
        // The first chooser among the started activities wraps the share intent. Its text holds
        // the movie's name and link, and the whole text is pasted below.
        val shared = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        val (_, form) = openForm(activity = activity)
        val tabs = activity.view<View>(R.id.bottom_navigation)
        // The tabs are hidden while the form is open and are shown again once it closes.
        assertFalse(tabs.isShown)
        form.find(shared)
        assertTrue(form.findViewById<View>(R.id.cl_search_result).isShown)
        assertEquals("Harbor of Small Wishes", form.text(R.id.tv_movie_name))
        // The price shown is 50 coins.
        assertTrue(form.text(R.id.tv_post_review_condition).contains("spend 50 coins"))
        form.compose(R.id.radio_review_rating_8, "A quiet harbour, small wishes and a last episode worth every minute.")
        assertEquals("8 - Very Good", form.text(R.id.tv_review_rating_value))
        form.post()
        waitFor { fragment<ReviewsFragment>(activity) }
        assertTrue(tabs.isShown)
        // User 1 starts with 1200 coins, so one review leaves 1200 - 50 = 1150 on the server, and
        // the shell's user info catches up with that figure.
        assertEquals(1150, store { users[1]!!.coins })
        assertEquals(1150, waitFor { activity.viewModel.userInfo.value?.coins?.takeIf { it == 1150 } })
        // the server now holds the review: the same link is refused
        val again = openForm(activity = activity).second
        again.find(shared)
        // A second review of the same anime is refused, naming the anime.
        assertEquals("You have already reviewed Harbor of Small Wishes", again.text(R.id.tv_search_anime_error))
    }

    @Test
    fun otherLinksAreRefusedAndWithoutEnoughCoinsPostStaysOff() {
        // User 2 has 40 coins, below the 50 a review costs.
        val (activity, form) = openForm(userId = 2)
        // A link on another host fails the format check, and no result is shown.
        form.find("https://example.com/anime/7")
        assertEquals(activity.getString(R.string.link_share_format_error), form.text(R.id.tv_search_anime_error))
        assertFalse(form.findViewById<View>(R.id.cl_search_result).isShown)
        form.find(movieLink(7), byKeyboard = true)
        assertTrue(form.findViewById<View>(R.id.cl_search_result).isShown)
        form.compose(R.id.radio_review_rating_3, "Enough words to be a review, but not enough coins to post it.")
        assertTrue(form.text(R.id.tv_post_review_condition).endsWith("Your current coin balance is 40"))
        // With 40 coins against a price of 50, Post stays disabled however complete the form is.
        assertFalse(form.findViewById<View>(R.id.btn_post_review).isEnabled)
    }

    @Test
    fun previewRendersTheMarkupAndTheHelpSheetCopiesATag() {
        val (activity, form) = openForm()
        // The raw text "<b>Bold</b> and plain" is 21 characters, 11 for the tagged word and 10 for
        // the rest, and the counter shows that total after returning to the editor.
        form.findViewById<EditText>(R.id.edt_review_content).setText("<b>Bold</b> and plain")
        form.findViewById<View>(R.id.btn_preview_review_content).tap()
        assertFalse(form.findViewById<View>(R.id.edt_review_content).isShown)
        // The preview renders the markup, so the tags drop out of the shown text.
        assertEquals("Bold and plain", form.text(R.id.tv_review_content_preview))
        form.findViewById<View>(R.id.btn_edit_review_content).tap()
        assertTrue(form.findViewById<View>(R.id.edt_review_content).isShown)
        assertEquals(activity.getString(R.string.text_counts_format, 21), form.text(R.id.tv_text_counts))
        form.findViewById<View>(R.id.btn_markdown_tag_support).tap()
        val help = waitFor { fragment<CreateReviewPostFragment>(activity)!!.childFragmentManager.fragments
            .filterIsInstance<MarkdownTagSupportedBottomSheet>().firstOrNull()?.view }
        help.findViewById<View>(R.id.cl_tag_bold_sample).tap()
        // The bold sample copies its tag to the clipboard and confirms it in a toast.
        assertEquals("<b>Bold</b>", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Sample Tag Copied to Clipboard!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedPostShowsTheServersMessageAndBackAsksBeforeDiscarding() {
        val (activity, form) = openForm()
        form.find(movieLink(7))
        // "Too short." is 10 characters. The server refuses it with its 20-character minimum, and
        // the dialog shows the server's message.
        form.compose(R.id.radio_review_rating_10, "Too short.")
        form.post()
        assertTrue(waitFor { dialog(R.string.error_title) }.text(R.id.description).contains("A review has at least 20 characters"))
        // The refused post costs nothing, and user 1 keeps 1200 coins.
        assertEquals(1200, store { users[1]!!.coins })
        form.findViewById<View>(R.id.button_back).tap()
        // Leaving a started review asks first, and OK discards it and returns to the reviews tab.
        dialog(R.string.discard_review_post_title)!!.findViewById<View>(R.id.btn_ok).tap()
        waitFor { fragment<ReviewsFragment>(activity) }
    }
}
