package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R

/**
 * The choices of a filter sheet. With multiSelect off a tap makes that choice the only selected
 * one and reports it; with multiSelect on a tap toggles the choice and reports every selected one.
 */
class FilterAdapter(val context: Context, val multiSelect: Boolean) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var filters: List<FilterItem> = ArrayList()
    var listener: FilterAdapterListener? = null

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        holder.title.text = filter.title
        holder.checked.visibility = if (filter.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            if (multiSelect) {
                filter.selected = !filter.selected
                notifyDataSetChanged()
                listener?.onFiltersChanged(filters.filter { it.selected }.toMutableList())
            } else {
                filters.forEach { it.selected = it === filter }
                notifyDataSetChanged()
                listener?.onFilterSelected(filter)
            }
        }
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val checked: ImageView = itemView.findViewById(R.id.ic_checked)
    }

    interface FilterAdapterListener {
        fun onFilterSelected(filter: FilterItem)
        fun onFiltersChanged(filters: MutableList<FilterItem>)
    }
}
