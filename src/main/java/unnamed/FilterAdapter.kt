/*
 * Draws each FilterItem title in bold white when selected and grey otherwise. A tap changes the
 * items' selected flags directly, so a caller that keeps the list it passed in sees the current
 * selection without any callback.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R

/**
 * The choices of one filter sheet. A tap marks the item in the list it was given, so the
 * selection stays with that list: with multiSelect the tap toggles the item and the whole list is
 * reported through onFiltersChanged; otherwise the tapped item becomes the only one selected and
 * is reported through onFilterSelected.
 */
class FilterAdapter(private val context: Context, private val multiSelect: Boolean) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var listener: FilterAdapterListener? = null
    /**
     * Assigning a new list does not redraw the rows. Set it before the adapter is attached, or
     * call notifyDataSetChanged afterwards.
     */
    var filters: List<FilterItem> = emptyList()

    interface FilterAdapterListener {
        fun onFilterSelected(filter: FilterItem)
        fun onFiltersChanged(filters: MutableList<FilterItem>)
    }

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = filters[position]
        holder.title.text = item.title
        holder.title.setTextColor(ContextCompat.getColor(context, if (item.selected) R.color.white else R.color.gray3))
        holder.title.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            if (multiSelect) {
                item.selected = !item.selected
                // In multi-select only this row changes, so only it is redrawn, at its bind-time
                // position.
                notifyItemChanged(position)
                // Passes a new copy of the list, but the items in it are the same objects, so the
                // receiver sees the adapter's flags and can change them.
                listener?.onFiltersChanged(filters.toMutableList())
            } else {
                // Uses identity, not equality: two data-class items with equal fields are still
                // told apart, so only the tapped one stays selected.
                filters.forEach { it.selected = it === item }
                // Any row may change colour, so all of them are redrawn.
                notifyDataSetChanged()
                listener?.onFilterSelected(item)
            }
        }
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_filter_title)
    }
}
