/*
 * Tests the account, profile and store screens end to end through MainActivity and LoginActivity.
 * The stub server's in-memory store is the record of users, passwords, coins and frames. Most
 * tests start at openProfile, which can write a logged-in user into the app's preferences before
 * launch. They then use go to tap a button on the visible screen and wait for the next fragment.
 * Results are checked three ways: the dialog or toast the app shows, the preferences it saves, and
 * the user record in the store, always read while holding the store's lock.
 */
package com.prirafen.mainapp.main.profile

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.google.android.material.tabs.TabLayout
import com.prirafen.R
import com.prirafen.mainapp.login.LoginActivity
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.dmca.DMCAFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.prirafen.mainapp.main.store.StoreFragment
import com.prirafen.stubserver.StubStore
import com.prirafen.testing.AppTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AvatarAdapter

/**
 * The account, profile and store jobs, from the home screen's avatar through the profile screen,
 * against the stand-in server's store and the app's preferences.
 */
class AccountTest : AppTest() {

    /**
     * A getter, so every use reads the server's current store.
     */
    private val store get() = server.store

    /**
     * getValue throws when the id has no user, so a missing account fails the test at once. The
     * read holds the store's lock.
     */
    private fun user(id: Int): StubStore.User = synchronized(store) { store.users.getValue(id) }

    /**
     * Mode 0 is Context.MODE_PRIVATE. These are the preferences whose is_login and user_id_key
     * keys the tests write and check.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("prirafen_pref", 0)

    /** Starts the app and opens the profile from the home screen's avatar, logged in as [userId] when given. */
    private fun openProfile(userId: Int? = null): MainActivity {
        // commit() writes synchronously, so the login is in place before launch.
        userId?.let { prefs.edit().putInt("user_id_key", it).putBoolean("is_login", true).commit() }
        val activity = launch()
        // The home avatar opens the profile. Waiting for ProfileFragment's view makes every test
        // start from a ready profile screen.
        fragment<HomeFragment>(activity)!!.requireView().findViewById<View>(R.id.user_avatar).tap()
        waitFor { fragment<ProfileFragment>(activity)?.view }
        return activity
    }

    /** Taps [button] on the screen of type [from] and waits for the screen of type [T]. */
    private inline fun <reified T : Fragment> MainActivity.go(from: Class<out Fragment>, button: Int): View {
        // The source screen is found by type and visibility, so a hidden fragment of the same type
        // is skipped. first() throws when no visible one exists.
        supportFragmentManager.fragments.first { from.isInstance(it) && it.isVisible }.requireView().findViewById<View>(button).tap()
        return waitFor { fragment<T>(this)?.view }
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Only the latest dialog counts, and only while it is showing. Returning null otherwise lets a
     * caller's waitFor keep polling.
     */
    private fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.description)?.text?.toString()

    /** The cropper screens the activity was asked to start for a result. */
    private fun cropRequests(activity: MainActivity) = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .filter { it.intent.component?.className == CropImageActivity::class.java.name }.toList()

    private fun openStore(userId: Int): Pair<MainActivity, View> {
        val activity = openProfile(userId)
        val screen = activity.go<StoreFragment>(ProfileFragment::class.java, R.id.button_avatar_frame)
        // A coin count above 0 shows the store has its user info. Both seeded users tested here
        // have coins.
        waitFor { fragment<StoreFragment>(activity)!!.userCoin.takeIf { it > 0 } }
        return activity to screen
    }

    /** The frames tab and the row of the [index]th frame, once the list is laid out. */
    private fun frameRow(screen: View, index: Int): View {
        // Tab 1 holds the frames, and tab 0 the avatars and the upload button.
        screen.findViewById<TabLayout>(R.id.switch_content).getTabAt(1)!!.view.tap()
        val list = screen.findViewById<RecyclerView>(R.id.rcv_store_frame)
        return waitFor { list.findViewHolderForAdapterPosition(index)?.itemView }
    }

    // Job 44

    @Test
    fun loginWithTheSeedAccountSavesTheUserAndLeaves() {
        val activity = openProfile()
        val login = activity.go<LoginFragment>(ProfileFragment::class.java, R.id.button_login)
        // On the login form the email field is hidden. Register opens the same LoginFragment with
        // the email field in use.
        assertEquals(View.GONE, login.findViewById<View>(R.id.edt_email).visibility)
        login.type(R.id.edt_account_name, "aiko")
        login.type(R.id.edt_password, "sakura-123")
        login.findViewById<View>(R.id.btn_login).tap()
        waitFor { fragment<HomeFragment>(activity) }
        assertTrue(prefs.getBoolean("is_login", false))
        assertEquals(1, prefs.getInt("user_id_key", -1))
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPasswordIsRefusedAndShown() {
        val activity = openProfile()
        val login = activity.go<LoginFragment>(ProfileFragment::class.java, R.id.button_login)
        login.type(R.id.edt_account_name, "aiko")
        login.type(R.id.edt_password, "sakura-999")
        login.findViewById<View>(R.id.btn_login).tap()
        // The server's refusal shows in the dialog, no login is saved, and the login screen stays
        // open.
        assertTrue(waitFor { dialogText() }.contains("Wrong account name or password"))
        assertFalse(prefs.getBoolean("is_login", false))
        assertTrue(fragment<LoginFragment>(activity) != null)
    }

    @Test
    fun theLoginActivityOfTheDownloadsScreenLogsInAndCloses() {
        // LoginActivity is built on its own, as the Downloads screen starts it, and its fragment
        // is found by the class name used as the tag.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val login = waitFor { activity.supportFragmentManager.findFragmentByTag(LoginFragment::class.java.name)?.view }
        assertTrue(login.findViewById<View>(R.id.btn_login).isShown)
        // An email typed into the account-name field logs in the same seed user as the account
        // name does.
        login.type(R.id.edt_account_name, "aiko@example.com")
        login.type(R.id.edt_password, "sakura-123")
        login.findViewById<View>(R.id.btn_login).tap()
        // A successful login finishes the activity.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(1, prefs.getInt("user_id_key", -1))
    }

    // Job 45

    @Test
    fun registerCreatesTheAccountAndLogsIn() {
        val activity = openProfile()
        val form = activity.go<LoginFragment>(ProfileFragment::class.java, R.id.button_register)
        form.type(R.id.edt_email, "emi@example.com")
        form.type(R.id.edt_account_name, "emi")
        form.type(R.id.edt_password, "kaede-321")
        form.type(R.id.edt_reconfirm_password, "kaede-321")
        form.findViewById<View>(R.id.btn_register).tap()
        // The new account's id is the one the server assigned, read back from the preferences.
        waitFor { prefs.getBoolean("is_login", false).takeIf { it } }
        val account = user(prefs.getInt("user_id_key", -1))
        assertEquals(listOf("emi", "emi@example.com", "kaede-321"), listOf(account.accountName, account.email, account.password))
    }

    @Test
    fun registerRefusesMismatchedPasswords() {
        val activity = openProfile()
        val form = activity.go<LoginFragment>(ProfileFragment::class.java, R.id.button_register)
        form.type(R.id.edt_email, "emi@example.com")
        form.type(R.id.edt_account_name, "emi")
        form.type(R.id.edt_password, "kaede-321")
        form.type(R.id.edt_reconfirm_password, "kaede-123")
        form.findViewById<View>(R.id.btn_register).tap()
        // The mismatch shows its dialog at once, before any wait. The second of idling lets any
        // request finish before the store is checked for the absence of a new account.
        assertEquals(activity.getString(R.string.error_password_not_same), dialogText())
        idle(1000)
        assertTrue(synchronized(store) { store.users.values.none { it.accountName == "emi" } })
    }

    // Job 46

    @Test
    fun forgotPasswordAcceptsAKnownEmailOnly() {
        val activity = openProfile()
        val form = activity.go<ForgotPasswordFragment>(ProfileFragment::class.java, R.id.button_forgot_password)
        form.type(R.id.edt_email, "nobody@example.com")
        form.findViewById<View>(R.id.btn_reset_password).tap()
        assertTrue(waitFor { dialogText() }.contains("No account has this email"))
        // The error dialog is dismissed so that the next dialogText reads the success dialog.
        ShadowDialog.getLatestDialog().dismiss()
        form.type(R.id.edt_email, "aiko@example.com")
        form.findViewById<View>(R.id.btn_reset_password).tap()
        assertEquals(activity.getString(R.string.reset_password_success_desc), waitFor { dialogText() })
        // OK on the success dialog returns to the profile.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).tap()
        waitFor { fragment<ProfileFragment>(activity) }
    }

    // Job 47

    @Test
    fun changePasswordSendsTheNewPassword() {
        val activity = openProfile(1)
        val form = activity.go<ChangePasswordFragment>(ProfileFragment::class.java, R.id.button_change_password)
        form.type(R.id.edt_current_password, "sakura-123")
        form.type(R.id.edt_new_password, "sakura-456")
        form.type(R.id.edt_reconfirm_new_password, "sakura-456")
        form.findViewById<View>(R.id.btn_change_password).tap()
        assertEquals(activity.getString(R.string.change_password_success), waitFor { dialogText() })
        // The store holds the new password by the time the success dialog shows.
        assertEquals("sakura-456", user(1).password)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).tap()
        waitFor { fragment<ProfileFragment>(activity) }
    }

    @Test
    fun changePasswordRefusesAWrongCurrentPasswordAndAMismatch() {
        val activity = openProfile(1)
        val form = activity.go<ChangePasswordFragment>(ProfileFragment::class.java, R.id.button_change_password)
        form.type(R.id.edt_current_password, "sakura-000")
        form.type(R.id.edt_new_password, "sakura-456")
        form.type(R.id.edt_reconfirm_new_password, "sakura-456")
        form.findViewById<View>(R.id.btn_change_password).tap()
        assertTrue(waitFor { dialogText() }.contains("The current password is wrong"))
        ShadowDialog.getLatestDialog().dismiss()
        form.type(R.id.edt_current_password, "sakura-123")
        // Only the confirm field changes, so the new password and its confirmation differ. The app
        // refuses, and after the idle the stored password is still sakura-123.
        form.type(R.id.edt_reconfirm_new_password, "sakura-789")
        form.findViewById<View>(R.id.btn_change_password).tap()
        assertEquals(activity.getString(R.string.error_password_not_same), dialogText())
        idle(1000)
        assertEquals("sakura-123", user(1).password)
    }

    // Job 48

    @Test
    fun logOutAfterConfirmingForgetsTheUser() {
        val activity = openProfile(1)
        val profile = fragment<ProfileFragment>(activity)!!.requireView()
        // Logout asks first, and only OK logs out.
        profile.findViewById<View>(R.id.button_logout).tap()
        assertEquals(activity.getString(R.string.logout_description), dialogText())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).tap()
        waitFor { profile.findViewById<View>(R.id.button_login).takeIf { it.isShown } }
        assertFalse(prefs.getBoolean("is_login", true))
        assertEquals(View.GONE, profile.findViewById<View>(R.id.button_logout).visibility)
        // the user info of the device alone is the device's guest, whose id is saved
        val guest = waitFor { prefs.getInt("user_id_key", -1).takeIf { it > 0 } }
        // The guest's record in the store has no account name.
        assertEquals(null, user(guest).accountName)
    }

    // Job 49

    @Test
    fun profileShowsTheUserAndItsLinksAndBackButtonWork() {
        val activity = openProfile(1)
        val profile = fragment<ProfileFragment>(activity)!!.requireView()
        waitFor { profile.findViewById<View>(R.id.user_ava_frame).takeIf { it.isShown } }
        // A logged-in user sees change password and logout, while login, register, forgot password
        // and buy subscription are hidden.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.button_login, R.id.button_register, R.id.button_forgot_password, R.id.button_change_password,
                R.id.button_logout, R.id.button_buy_subscription).map { profile.findViewById<View>(it).visibility })
        for ((button, url) in listOf(R.id.button_chat_with_us to R.string.chat_with_us_url, R.id.button_join_with_us to R.string.join_with_us_url)) {
            profile.findViewById<View>(button).tap()
            // nextStartedActivity removes the intent it returns, so each pass of the loop reads
            // the activity started by its own button.
            assertEquals(activity.getString(url), shadowOf(activity).nextStartedActivity.dataString)
        }
        profile.findViewById<View>(R.id.button_back).tap()
        waitFor { fragment<HomeFragment>(activity) }
    }

    // Job 50

    @Test
    fun editProfileShowsTheUserCopiesTheIdAndUpdatesWithThePassword() {
        val activity = openProfile(1)
        val form = activity.go<EditProfileFragment>(ProfileFragment::class.java, R.id.button_edit_profile)
        // The form fills asynchronously, so the test waits for user id 1 before reading the email.
        waitFor { form.findViewById<TextView>(R.id.user_id).text.toString().takeIf { it == "1" } }
        assertEquals("aiko@example.com", form.findViewById<EditText>(R.id.edt_email).text.toString())
        form.findViewById<View>(R.id.button_copy_id).tap()
        // The copy button puts the user id as the clip's first item.
        assertEquals("1", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        form.type(R.id.edt_user_name, "Aiko Sato")
        form.type(R.id.edt_password, "sakura-000")
        form.findViewById<View>(R.id.button_update).tap()
        assertTrue(waitFor { dialogText() }.contains("Wrong password"))
        ShadowDialog.getLatestDialog().dismiss()
        // typed again: a user info that arrives late refills the form
        form.type(R.id.edt_user_name, "Aiko Sato")
        form.type(R.id.edt_password, "sakura-123")
        form.findViewById<View>(R.id.button_update).tap()
        assertEquals(activity.getString(R.string.update_profile_success), waitFor { dialogText() })
        // The store's userName changes only after the update with the right password.
        assertEquals("Aiko Sato", user(1).userName)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_button).tap()
        waitFor { fragment<ProfileFragment>(activity) }
    }

    @Test
    fun aGuestSetsAUserName() {
        val activity = openProfile()
        val form = activity.go<EditProfileFragment>(ProfileFragment::class.java, R.id.button_edit_profile)
        // toIntOrNull keeps the wait going until the id text is a number, which becomes the
        // guest's id.
        val id = waitFor { form.findViewById<TextView>(R.id.user_id).text.toString().toIntOrNull() }
        // The login block is hidden for a guest, so the update is sent with only the new name.
        assertEquals(View.GONE, form.findViewById<View>(R.id.block_user_login).visibility)
        form.type(R.id.edt_user_name, "Guest Five")
        form.findViewById<View>(R.id.button_update).tap()
        assertEquals(activity.getString(R.string.update_profile_success), waitFor { dialogText() })
        assertEquals("Guest Five", user(id).userName)
    }

    // Job 51

    @Test
    fun buyingAFrameCostsItsPriceAndEquipsIt() {
        val (activity, screen) = openStore(1)
        // Row 2 is frame 3. Buy asks for confirmation, and OK sends the purchase.
        frameRow(screen, 2).findViewById<View>(R.id.btn_buy).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).tap()
        // The coin label reaching 600 shows the purchase has completed.
        waitFor { screen.findViewById<TextView>(R.id.tv_user_coin).text.toString().takeIf { it == "600" } }
        assertEquals(activity.getString(R.string.btn_selected), frameRow(screen, 2).findViewById<TextView>(R.id.btn_select).text)
        val aiko = user(1)
        // The store then has 600 coins, frame 3 equipped, and frame 3 among the owned frames.
        assertEquals(listOf(600, 3, true), listOf(aiko.coins, aiko.frameId, 3 in aiko.frames))
    }

    @Test
    fun withoutEnoughCoinsAFrameAndAnUploadAreRefused() {
        val (activity, screen) = openStore(2)
        // User 2's 40 coins are too few, so the app shows a toast for the frame and again for the
        // upload.
        frameRow(screen, 1).findViewById<View>(R.id.btn_buy).tap()
        assertEquals(activity.getString(R.string.error_not_enough_coin), ShadowToast.getTextOfLatestToast())
        screen.findViewById<TabLayout>(R.id.switch_content).getTabAt(0)!!.view.tap()
        // Resetting the toasts makes the next check see the upload's own toast, not the frame's.
        ShadowToast.reset()
        screen.findViewById<View>(R.id.btn_upload_avatar).tap()
        assertEquals(activity.getString(R.string.error_not_enough_coin), ShadowToast.getTextOfLatestToast())
        // No cropper was started, and the store still has 40 coins and no frames for user 2.
        assertTrue(cropRequests(activity).isEmpty())
        assertEquals(listOf(40, emptySet<Int>()), listOf(user(2).coins, user(2).frames))
    }

    // Job 52

    @Test
    fun selectingAnOwnedFrameEquipsIt() {
        val (activity, screen) = openStore(1)
        // Row 0 is frame 1, which user 1 already owns, so select equips it without buying.
        frameRow(screen, 0).findViewById<View>(R.id.btn_select).tap()
        waitFor { user(1).frameId.takeIf { it == 1 } }
        assertEquals(activity.getString(R.string.btn_selected), frameRow(screen, 0).findViewById<TextView>(R.id.btn_select).text)
        // Only the equipped row reads selected; frame 2's row shows select.
        assertEquals(activity.getString(R.string.btn_select), frameRow(screen, 1).findViewById<TextView>(R.id.btn_select).text)
    }

    // Job 53

    @Test
    fun choosingAShopAvatarMakesItTheUsersAvatar() {
        val (_, screen) = openStore(1)
        val list = screen.findViewById<RecyclerView>(R.id.rcv_store_avatar)
        // The shop avatar at index 2 becomes avatar-3.png in the user's record.
        waitFor { list.findViewHolderForAdapterPosition(2)?.itemView }!!.tap()
        waitFor { user(1).avatarUrl.takeIf { it == "/media/images/avatar-3.png" } }
    }

    // Job 54

    @Test
    fun uploadingACroppedAvatarCostsTheChangePrice() {
        val (activity, screen) = openStore(1)
        screen.findViewById<View>(R.id.btn_upload_avatar).tap()
        // single() requires exactly one cropper start.
        val started = cropRequests(activity).single()
        // The cropped file is a three-byte temp file, given to the app as the cropper's result
        // URI.
        val cropped = File.createTempFile("cropped", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val result = CropImage.ActivityResult(null, Uri.fromFile(cropped), null, floatArrayOf(), null, 0, null, 1)
        // The result goes back to the started intent as if the cropper returned RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        val list = screen.findViewById<RecyclerView>(R.id.rcv_store_avatar).adapter as AvatarAdapter
        // Waits until an uploaded avatar, served under /media/avatars/, appears in the grid's
        // items.
        waitFor { list.items.firstOrNull { it.url?.contains("/media/avatars/") == true } }
        // the label counts down as after a bought frame; a user info answered before the upload may still refill it
        assertEquals(700, user(1).coins)
        // the grid holds the shop's avatars and the upload
        assertEquals((1..6).map { "${server.baseUrl}/media/images/avatar-$it.png" } + (server.baseUrl + user(1).avatarUrl), list.items.map { it.url })
    }

    // Jobs 55 and 56

    @Test
    fun theDmcaPageLoadsItsUrl() {
        val activity = openProfile()
        val page = activity.go<DMCAFragment>(ProfileFragment::class.java, R.id.button_dmca)
        assertEquals(activity.getString(R.string.dmca_title), page.findViewById<TextView>(R.id.screen_title).text)
        // The page URL is read from Robolectric's shadow of the web view.
        assertEquals(activity.getString(R.string.dmca_page_url), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun thePrivacyPageLoadsItsUrl() {
        val activity = openProfile()
        val page = activity.go<PrivacyPolicyFragment>(ProfileFragment::class.java, R.id.button_privacy)
        // The privacy screen loads the privacy policy URL resource in its web view.
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
