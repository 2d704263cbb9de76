/*
 * Binds a fixed list of CastActionItem rows, each showing its title. Every row gets a
 * DialogClickListener built from kind 0, this adapter and the row's item. The items are given at
 * construction and never change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R

/**
 * The rows of the Cast actions dialog; a tapped row reports its action to listener.
 */
class CastActionAdapter(private val items: List<CastActionItem>) :
    RecyclerView.Adapter<CastActionAdapter.CastActionHolder>() {

    /**
     * Set by CastActionMenu right after the adapter is created, before the dialog is shown.
     */
    var listener: Listener? = null

    /**
     * A fun interface, so CastActionMenu can pass a lambda.
     */
    fun interface Listener {
        fun onActionSelected(action: CastAction)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastActionHolder =
        CastActionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cast_action, parent, false))

    override fun onBindViewHolder(holder: CastActionHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.itemView.setOnClickListener(DialogClickListener(0, this, item))
    }

    class CastActionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.title)
    }
}
