/*
 * Holds the avatar-shop state as LiveData. The nested ResultObserver subclasses receive results
 * and pass successes to the matching LiveData through postValue. EquipFrameObserver is the only
 * one that also posts errors and the only one that reads shared state. Its result depends on
 * selectedFrame, so that field must be set before the equip request is subscribed. Every other
 * onError drops the error, so its LiveData keeps the last value it had.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.AvatarData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.ShopAvatarData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.TokenServerResultObserver as ResultObserver

class AvatarShopViewModel(val movieRepository: MovieRepository) : BaseViewModel() {

    val shopAvatarData = MutableLiveData<ShopAvatarData?>()

    val avatarList = MutableLiveData<List<AvatarData>?>()

    val frameList = MutableLiveData<List<FrameData>?>()

    val framePrice = MutableLiveData<Int?>()

    /**
     * EquipFrameObserver reads this frame's price and flags and then resets it to null on both
     * success and failure.
     */
    var selectedFrame:FrameData? = null

    val errorData = MutableLiveData<Error?>()

    inner class ShopAvatarObserver : ResultObserver<ShopAvatarData>() {
        override fun onSuccess(data: ShopAvatarData) {
            shopAvatarData.postValue(data)
        }

        override fun onError(err: Error) {}
    }

    /**
     * Both outcomes are ignored.
     */
    inner class SuccessResponseObserver : ResultObserver<SuccessResponse>() {
        override fun onSuccess(success: SuccessResponse) {
        }

        override fun onError(err: Error) {}
    }

    inner class AvatarListObserver : ResultObserver<List<AvatarData>>() {
        override fun onSuccess(data: List<AvatarData>) {
            avatarList.postValue(data)
        }

        override fun onError(err: Error) {}
    }

    inner class FrameListObserver : ResultObserver<List<FrameData>>() {
        override fun onSuccess(data: List<FrameData>) {
            frameList.postValue(data)
        }

        override fun onError(err: Error) {}
    }

    inner class EquipFrameObserver : ResultObserver<SuccessResponse>() {
        override fun onSuccess(success: SuccessResponse) {
            // The price is read before the frame is cleared. A selected frame priced 300 posts
            // 300, and no selected frame posts 0.
            val frameChangePrice = selectedFrame?.price ?: 0
            // The flags change on the same FrameData object, so anything that holds that object
            // sees the frame as owned and in use.
            selectedFrame?.isOwner = true
            selectedFrame?.isUsing = true
            selectedFrame = null
            framePrice.postValue(frameChangePrice)
        }

        override fun onError(err: Error) {
            // The frame is cleared on failure too, so a later result cannot act on a stale
            // selection.
            selectedFrame = null
            errorData.postValue(err)
        }
    }

    /**
     * Observes choosing an avatar or equipping an owned frame. The frame adapter marks the equipped
     * frame at once and the profile shows the chosen avatar when it fetches the user info again, so
     * the answer needs no handling.
     */
    class SelectObserver : ResultObserver<SuccessResponse>() {
        override fun onSuccess(success: SuccessResponse) {
        }

        override fun onError(err: Error) {}
    }
}
