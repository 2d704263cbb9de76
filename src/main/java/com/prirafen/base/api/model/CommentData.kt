/*
 * Holds one comment, filled by Moshi through the JSON names on its backing fields and passed
 * between components as a Parcel. The snake_case constructor parameters only seed the properties,
 * which lets createFromParcel rebuild an instance by position. writeToParcel and createFromParcel
 * must list the values in the same order and with matching calls, or every later value is read
 * into the wrong property.
 */
package com.prirafen.base.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One comment of a movie. It is also sent inside a broadcast Intent, hence Parcelable. isLike and
 * totalLike change when the user likes the comment, report when the user reports it.
 */
class CommentData(
    comment_id: Long? = null,
    comment_username: String? = null,
    comment_user_ava: String? = null,
    comment_user_ava_frame: String? = null,
    comment_user_comment: String? = null,
    comment_created_at: String? = null,
    comment_total_like: Int? = null,
    comment_top: Int? = null,
    comment_is_like: Boolean? = null,
    comment_report: Boolean = false
) : Parcelable {
    @field:Json(name = "id") val id: Long? = comment_id
    @field:Json(name = "user_name") val userName: String? = comment_username
    @field:Json(name = "avatar_url") val avatarUrl: String? = comment_user_ava
    @field:Json(name = "avatar_frame_url") val avatarFrameUrl: String? = comment_user_ava_frame
    @field:Json(name = "comment") val comment: String? = comment_user_comment
    @field:Json(name = "created_at") val createdAt: String? = comment_created_at
    @field:Json(name = "total_like") var totalLike: Int? = comment_total_like
    @field:Json(name = "top") val top: Int? = comment_top
    @field:Json(name = "is_like") var isLike: Boolean? = comment_is_like
    /**
     * report has no Json name and starts false unless the constructor is given true.
     */
    var report: Boolean = comment_report

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue also records null, which keeps id, totalLike, top and isLike nullable across
        // the Parcel; readValue gives them back as Object, which createFromParcel casts.
        parcel.writeValue(id)
        parcel.writeString(userName)
        parcel.writeString(avatarUrl)
        parcel.writeString(avatarFrameUrl)
        parcel.writeString(comment)
        parcel.writeString(createdAt)
        parcel.writeValue(totalLike)
        parcel.writeValue(top)
        parcel.writeValue(isLike)
        // report travels as 1 or 0, and createFromParcel reads any non-zero value back as true.
        parcel.writeInt(if (report) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<CommentData> {
        override fun createFromParcel(parcel: Parcel): CommentData {
            // Read in the order writeToParcel wrote.
            val classLoader = CommentData::class.java.classLoader
            // Each argument reads the next value in the order writeToParcel wrote it, so the
            // constructor's positional order must match that order too.
            return CommentData(
                parcel.readValue(classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(classLoader) as Int?,
                parcel.readValue(classLoader) as Int?,
                parcel.readValue(classLoader) as Boolean?,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommentData?> {
            return arrayOfNulls(size)
        }
    }
}
