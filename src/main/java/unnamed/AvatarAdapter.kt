/*
 * Shows avatars in a RecyclerView. setAvatars swaps in a whole new list and redraws it,
 * onBindViewHolder loads each picture with Glide, and each row's tap goes to listener. The list is
 * replaced rather than edited in place, so any change has to come through setAvatars before it
 * shows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.AvatarData

/**
 * The store's avatars: the shop's and the user's uploads. Tapping one hands it to the listener,
 * which makes it the user's avatar.
 */
class AvatarAdapter(val context: Context) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    /**
     * Starts empty, so the adapter reports zero rows until setAvatars is called.
     */
    var items: List<AvatarData> = ArrayList()
    var listener: AvatarSelectListener? = null

    /** Replaces the shown avatars with this list. */
    fun setAvatars(avatars: List<AvatarData>) {
        items = avatars
        // A full redraw is used because nothing records which rows differ from the old list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_store_avatar, parent, false)
        return AvatarViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = items[position]
        // Without a URL the row keeps the default avatar picture.
        avatar.url?.let {
            Glide.with(context).load(it).placeholder(R.drawable.user_avatar_default).into(holder.avatarImage)
        }
        // The avatar is captured at each bind, so a recycled row reports the item it shows now.
        // With no listener set, the tap does nothing.
        holder.itemView.setOnClickListener { listener?.onAvatarSelected(avatar) }
    }

    interface AvatarSelectListener {
        fun onAvatarSelected(avatar: AvatarData)
    }

    class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarImage: ImageView = itemView.findViewById(R.id.avatar_image)
    }
}
