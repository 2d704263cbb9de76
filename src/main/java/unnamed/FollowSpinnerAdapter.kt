/*
 * Supplies a spinner with follow-status labels. The selected item and the dropdown rows come from
 * separate layouts but share one coloring rule: the "Following" label gets R.color.blue4 and every
 * other label gets R.color.gray1.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirafen.R

class FollowSpinnerAdapter(val context: Context) : BaseAdapter() {
    /**
     * The list is mutable and public. Coloring keys off the exact text "Following", so renaming
     * that entry turns it gray.
     */
    val options: MutableList<String> = mutableListOf("Following", "Unfollow")

    override fun getCount(): Int {
        return options.size
    }

    override fun getItem(position: Int): Any {
        return options[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so an item's id changes if the options are reordered.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call, and convertView is not reused.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_follow_spinner,
            parent, false
        )
        val option = options[position]
        val color = if (option == "Following") R.color.blue4 else R.color.gray1
        view.findViewById<TextView>(R.id.status).setTextColor(ContextCompat.getColor(context, color))
        view.findViewById<TextView>(R.id.status).text = option
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_follow_spinner_dropdown,
            parent,
            false
        )
        val option = options[position]
        val color = if (option == "Following") R.color.blue4 else R.color.gray1
        view.findViewById<TextView>(R.id.status_dropdown)
            .setTextColor(ContextCompat.getColor(context, color))
        view.findViewById<TextView>(R.id.status_dropdown).text = option
        return view
    }
}
