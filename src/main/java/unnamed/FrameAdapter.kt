/*
 * Binds a list of store frames into RecyclerView rows, each showing a Glide-loaded image, a name,
 * and either a price with a buy button or a select button. onCreateViewHolder inflates
 * item_store_frame and wraps it in FrameViewHolder, which looks up the row's views once;
 * onBindViewHolder then fills that holder from frames at the given position. Ownership decides
 * which of the two buttons is shown, and for owned frames the isUsing flag decides whether the
 * select button looks selected or selectable. Every bind sets a click listener on both buttons,
 * including the hidden one.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.FrameData

class FrameAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context
    var frames: List<FrameData>
    var listener: FrameListener? = null
    var selectedFrame: FrameData? = null

    init {
        this.context = context
        frames = ArrayList<FrameData>()
    }

    override fun getItemCount(): Int {
        return frames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FrameViewHolder.
        val viewHolder = holder as FrameViewHolder
        // An out-of-range position returns early and leaves the row showing whatever it was last
        // bound to.
        if (position >= frames.size) {
            return
        }
        val frameData = frames.get(position)
        val frameUrl = frameData.url
        // Without a URL the row's image is cleared.
        if (frameUrl != null) {
            // The check is case-sensitive, so a URL ending in ".GIF" takes the static load path.
            val isGif = frameUrl.endsWith(".gif")
            if (isGif) {
                Glide.with(context).asGif().load(frameUrl)
                    .into(viewHolder.getFrameImage())
            } else {
                Glide.with(context).load(frameUrl).into(viewHolder.getFrameImage())
            }
        } else Glide.with(context).clear(viewHolder.getFrameImage())
        viewHolder.getFrameName().setText(frameData.name ?: "")
        val isOwner = frameData.isOwner
        // A null isOwner counts as not bought, so such a frame gets the buy button.
        val isAlreadyBought = isOwner == true
        val btnBuy = viewHolder.getBtnBuy()
        val btnSelect = viewHolder.getBtnSelect()
        if (isAlreadyBought) {
            MiscUtils.hide(btnBuy)
            // The hidden button still gets a new listener, replacing the one a recycled row may
            // carry from another frame.
            btnBuy.setOnClickListener(IntClickListener(2))

            MiscUtils.show(btnSelect)
            // As with ownership, a null isUsing falls to the selectable branch.
            val isUsing = frameData.isUsing == true
            if (isUsing) {
                // Each branch sets text color, text, background and listener, so a recycled row
                // keeps none of the other state's look.
                btnSelect.setTextColor(ContextCompat.getColor(context, R.color.gray8))
                btnSelect.setText(context.getString(R.string.btn_selected))
                btnSelect.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.transparent
                    )
                )
                btnSelect.setOnClickListener(SelectedClickListener(1))
            } else {
                btnSelect.setTextColor(ContextCompat.getColor(context, R.color.white))
                btnSelect.setText(context.getString(R.string.btn_select))
                btnSelect.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_select_bg))
                btnSelect.setOnClickListener(AdapterClickListener2(this, frameData, 2))
            }
        } else {
            MiscUtils.hide(btnSelect)
            btnSelect.setOnClickListener(LockedClickListener(1))

            MiscUtils.show(btnBuy)
            // A missing price is shown as "0".
            val framePrice = frameData.price ?: 0
            viewHolder.getFramePrice().setText(framePrice.toString())
            btnBuy.setOnClickListener(MultiClickListener2(4, this, frameData))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_store_frame, parent, false)
        return FrameViewHolder(itemView)
    }

    interface FrameListener {
        fun onFrameSelected(frameData: FrameData)
        fun onFrameBuy(frameData: FrameData)
    }

    /**
     * Caches the row's child views so each bind reuses them without another findViewById.
     */
    class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val frameImage: ImageView
        private val frameName: TextView
        private val framePrice: TextView
        private val btnSelect: TextView
        private val btnBuy: RelativeLayout

        init {
            frameImage = itemView.findViewById(ViewIds.frame_image)
            frameName = itemView.findViewById(ViewIds.frame_name)
            btnSelect = itemView.findViewById(ViewIds.btn_select)
            btnBuy = itemView.findViewById(ViewIds.btn_buy)
            framePrice = itemView.findViewById(ViewIds.frame_price)
        }

        fun getFrameImage(): ImageView {
            return frameImage
        }

        fun getFrameName(): TextView {
            return frameName
        }

        fun getBtnBuy(): RelativeLayout {
            return btnBuy
        }

        fun getFramePrice(): TextView {
            return framePrice
        }

        fun getBtnSelect(): TextView {
            return btnSelect
        }
    }
}
