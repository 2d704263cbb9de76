/*
 * Carries a comment id and its like count between Android components as a Parcelable;
 * writeToParcel and CREATOR.createFromParcel must handle the same values in the same order, or the
 * fields come back shifted.
 */
package com.prirafen.base.api.model

import android.os.Parcel
import android.os.Parcelable

data class LikeCommentPushData (
    val id: Long?,
    var totalLike: Int?
) : Parcelable {

    /**
     * Writes id and then totalLike, each as an int flag followed by the value only when it is
     * present; for example, id 7 with a null totalLike writes 1, 7L, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (totalLike == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalLike!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikeCommentPushData> {
        override fun createFromParcel(parcel: Parcel): LikeCommentPushData {
            // Each nullable value is preceded by a presence flag (0 = null)
            return LikeCommentPushData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<LikeCommentPushData?> {
            return arrayOfNulls(size)
        }
    }
}
