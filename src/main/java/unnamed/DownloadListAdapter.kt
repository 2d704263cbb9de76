/*
 * Binds downloaded videos to RecyclerView rows, showing the name, a size and date line, a
 * thumbnail loaded by Glide and a duration. The duration is read from the file when it is not
 * already known. Clicks on a row and on its delete button go to the optional ItemListener with the
 * bound item. The list comes in through setItems and is read again on every bind.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import java.util.Calendar

class DownloadListAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held by reference. Changing this list, or replacing it through setItems, does not notify the
     * RecyclerView from this class.
     */
    var items: MutableList<DownloadVideoData> = ArrayList()
    var listener: ItemListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_download_video, parent, false)
        return DownloadViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DownloadViewHolder
        // A position past the end of the list binds nothing, so the holder keeps whatever it
        // showed before.
        if (position < items.size) {
            val item = items[position]
            holder.root.setOnClickListener {
                listener?.onItemClick(item)
            }
            holder.fileName.text = item.fileName
            val createdText = try {
                val calendar = Calendar.getInstance()
                // dateAdded is parsed as seconds and scaled to milliseconds. A non-numeric value
                // throws, is printed and yields null.
                calendar.timeInMillis = java.lang.Long.parseLong(item.dateAdded) * 1000
                DateFormat.format("yyyy-MM-dd hh:mm:ss", calendar).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val size = item.size
            val createdAt = try {
                // A null date gives an empty line and size 0 uses the created_at_format string.
                // Any other size is shown in whole megabytes by integer division, e.g. 5_500_000
                // bytes gives 5MB.
                if (createdText == null) ""
                else if (size == 0L) context.getString(R.string.created_at_format, createdText)
                else "${size / 1024 / 1024}MB \u00b7 $createdText"
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            holder.createdAt.text = createdAt
            val requestManager = com.bumptech.glide.Glide.with(context)
            val request = requestManager.load(item.contentUri)
            request.fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.thumbnail)
            // The duration read from the metadata is stored back on the item, so later binds of
            // the same item skip the retriever. A failed read stores 0.
            val duration = item.duration ?: run {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, item.contentUri)
                    val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    time?.toLong() ?: 0L
                } catch(e: Exception) {
                    0L
                } finally {
                    // Released in finally, so the retriever is freed after both a successful and a
                    // failed read.
                    retriever.release()
                }.apply {
                    item.duration = this
                }
            }
            // Worked example: 3_725_000 ms gives 3725 s, hours 1, minutes (3725 - 3600) / 60 = 2
            // and seconds 5. Each part is then formatted with time_format1.
            val seconds = (duration / 1000).toInt()
            val hours = seconds / 60 / 60
            val minutes = (seconds - hours * 60 * 60) / 60
            val secondsRemaining = (seconds - hours * 60 * 60 - minutes * 60)
            holder.duration.text = context.getString(R.string.time_format1, hours) + ":" +
                context.getString(R.string.time_format1, minutes) + ":" +
                context.getString(R.string.time_format1, secondsRemaining)
            holder.deleteButton.setOnClickListener {
                listener?.onDeleteClick(item)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as DownloadViewHolder
        super.onViewRecycled(holder)
        // Clearing the Glide request keeps a pending thumbnail load from landing on a holder that
        // is now reused for another item.
        com.bumptech.glide.Glide.with(context).clear(holder.thumbnail)
    }

    interface ItemListener {
        fun onItemClick(item: DownloadVideoData)
        fun onDeleteClick(item: DownloadVideoData)
    }

    class DownloadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val root = itemView.findViewById<RelativeLayout>(ViewIds.root)
        val fileName = itemView.findViewById<TextView>(ViewIds.file_name)
        val createdAt = itemView.findViewById<TextView>(ViewIds.created_at)
        val thumbnail = itemView.findViewById<ImageView>(ViewIds.thumbnail)
        val duration = itemView.findViewById<TextView>(ViewIds.duration)
        val deleteButton = itemView.findViewById<ImageView>(ViewIds.btn_delete)
    }

    // The downloads screen hands over each sorted list through a setter.
    @JvmName("replaceItems")
    fun setItems(items: MutableList<DownloadVideoData>) {
        this.items = items
    }
}
