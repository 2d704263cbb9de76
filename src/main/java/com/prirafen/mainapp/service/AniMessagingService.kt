/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. onMessageReceived reads title,
 * body, image link and push_movie_id, then compares that id with the one stored under
 * current_detail_open_key in shared preferences. push_type picks the path: comment_type and
 * like_comment_type send a local in-app broadcast when the ids match, comment_type falls back to a
 * system notification when they differ, and any other type always goes to a notification.
 * onNewToken sends each new token to the backend through MovieRepository.
 */
package com.prirafen.mainapp.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.LikeCommentPushData
import com.prirafen.base.api.model.UserFcmTokenRequest
import org.koin.android.ext.android.get
import unnamed.MovieRepository
import unnamed.MovieViewModel2
import unnamed.NotificationHelper
import unnamed.postUserFcmToken

class AniMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        var notification = message.notification
        var push_title = notification?.title
        var push_body = notification?.body
        val url: Uri? = message.notification?.imageUrl
        val push_link = url?.toString()

        // A missing or non-numeric push_movie_id becomes -1, e.g. "abc" fails toInt and lands in
        // the catch.
        val push_movie_id = if (message.data.containsKey("push_movie_id")) {
            try {
                message.data["push_movie_id"]?.toInt() ?: -1
            } catch (ex: Exception) {
                ex.printStackTrace()
                -1
            }
        } else {
            -1
        }

        val shared = applicationContext.getSharedPreferences("prirafen_pref", Context.MODE_PRIVATE)
        // The fallback -10 differs from the -1 used for the push id, so an absent stored id and an
        // absent push id never compare equal.
        val current_id = shared.getInt("current_detail_open_key", -10)

        if (message.data["push_type"] == "comment_type") {
            // Equal ids send the comment to in-app receivers as CommentData instead of a
            // notification; a bad id becomes -1 and a bad like total 0.
            if (current_id == push_movie_id) {
                val data = CommentData(
                    comment_id = try {
                        message.data["data_comment_id"]?.toLong() ?: -1L
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        -1L
                    },
                    comment_username = message.data["data_comment_username"] ?: "Anonymous User",
                    comment_user_ava = message.data["data_comment_user_ava"] ?: "",
                    comment_user_ava_frame = message.data["data_comment_user_ava_frame"] ?: "",
                    // The notification body wins; the pushed comment text is used only when the body is empty
                    comment_user_comment = message.data["data_comment_user_comment"]
                        .let { if (it != null && push_body.isNullOrEmpty()) it else push_body },
                    comment_created_at = message.data["data_comment_created_at"] ?: "",
                    comment_total_like = try {
                        message.data["data_comment_total_like"]?.toInt() ?: 0
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        0
                    },
                    0,
                    false,
                    false
                )
                // Receivers must register with LocalBroadcastManager for this exact action and
                // read the extra under push_comment_data; the broadcast stays inside the app
                // process.
                val intent = Intent("receiver.new.comment.action")
                intent.putExtra("push_comment_data", data)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            } else {
                // A notification is shown only when title and body are both non-blank; otherwise
                // the push is dropped without any output.
                val default_message =
                    if (push_title == null || push_title.isBlank() || push_body == null || push_body.isBlank()) {
                        false
                    } else {
                        true
                    }
                if (default_message) {
                    // Passes -1 and channel C, where the generic branch passes 1 and channel W;
                    // the !! cannot fail because default_message already proved both values
                    // non-null.
                    NotificationHelper(applicationContext).showNotification(
                        push_movie_id,
                        -1,
                        push_title!!,
                        push_body!!,
                        push_link,
                        "PriraFen Channel C"
                    )
                }
            }
        } else if (message.data["push_type"] == "like_comment_type") {
            // Like updates have no notification fallback: when the ids differ the push is ignored.
            if (current_id == push_movie_id) {
                // Only the comment id and new total are sent, e.g. a total of "12a" fails toInt
                // and becomes 0.
                val data = LikeCommentPushData(
                    id = try {
                        message.data["data_comment_id"]?.toLong() ?: -1L
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        -1L
                    },
                    totalLike = try {
                        message.data["data_comment_total_like"]?.toInt() ?: 0
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        0
                    }
                )
                // Receivers read this under push_like_comment with the action string below.
                val intent = Intent("receiver.like.comment.data.action")
                intent.putExtra("push_like_comment", data)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }
        } else {
            // Any other or missing push_type ends here, under the same non-blank title and body
            // rule.
            val default_message =
                if (push_title == null || push_title.isBlank() || push_body == null || push_body.isBlank()) {
                    false
                } else {
                    true
                }
            if (default_message) {
                NotificationHelper(applicationContext).showNotification(
                    push_movie_id,
                    1,
                    push_title!!,
                    push_body!!,
                    push_link,
                    "PriraFen Channel W"
                )
            }
        }
    }

    /**
     * A new or refreshed token is registered with the backend at once, through the same request
     * FcmTokenCompleteListener sends at start; the answer needs no handling.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        get<MovieRepository>().postUserFcmToken(UserFcmTokenRequest(token))
            .subscribeWith(MovieViewModel2.FcmTokenMovieObserver())
    }

}
