/*
 * Handles clicks for several screens in one View.OnClickListener, where actionType chooses the
 * action and target and argument are cast to the types that action expects. Types 0 and 3 dismiss
 * a dialog and pop the host activity's back stack. Type 1 and any unlisted value pass an item to a
 * listener, type 2 deletes a downloaded video, and type 4 opens movie details. A target or
 * argument of the wrong type for its actionType throws ClassCastException when the click happens,
 * not when the listener is built.
 */
package unnamed

import android.app.Dialog
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.home.HomeFragment

class MultiClickListener(
    val actionType: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (actionType) {
            0 -> {
                val dialog = target as Dialog
                val fragment = argument as ChangePasswordFragment
                dialog.dismiss()
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            1 -> {
                val adapter = target as CommentAdapter
                val comment = argument as CommentData
                adapter.listener?.onCommentSelected(comment)
            }
            2 -> {
                val fragment = target as DownloadListFragment
                val video = argument as DownloadVideoData
                // On API 30 (R) and above, deletion goes through a MediaStore delete request that
                // the user must confirm. It is launched through deleteLauncher with cachedVideo
                // set first, and the list is not changed in this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    // With no context attached nothing is launched, but the delete dialog is still
                    // dismissed below.
                    fragment.context?.let {
                        fragment.cachedVideo = video
                        val pendingIntent = MediaStore.createDeleteRequest(it.contentResolver, arrayListOf(video.contentUri))
                        val request = IntentSenderRequest
                            .Builder(pendingIntent)
                            .build()
                        fragment.deleteLauncher.launch(request)
                    }
                }
                else
                {
                    try
                    {
                        val uriToDelete = video.contentUri
                        val selectionArgs = arrayOf(video.id.toString())
                        // Deletes the row whose _id equals video.id under contentUri. The list and
                        // adapter are still updated when a null context skips this call.
                        fragment.context?.contentResolver?.delete(uriToDelete, "_id = ?", selectionArgs)
                        fragment.videoList.remove(video)
                        fragment.videoAdapter?.let {
                            it.items.remove(video)
                            // Rebinds the whole list after the removal.
                            it.notifyDataSetChanged()
                        }
                    }
                    catch (ex: Exception)
                    {
                        // Failures are only logged, and the delete dialog below is dismissed
                        // either way.
                        ex.printStackTrace()
                    }
                }
                fragment.deleteDialog?.dismiss()
            }
            3 -> {
                val dialog = target as Dialog
                val fragment = argument as EditProfileFragment
                dialog.dismiss()
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            4 -> {
                val fragment = target as HomeFragment
                val data = argument as ItemMovieData
                fragment.mainActivity?.showMovieDetail(data)
            }
            else -> {
                val manager = target as WatchHistoryManager
                val history = argument as SearchHistory
                manager.listener?.onRemove(history)
            }
        }
    }
}
