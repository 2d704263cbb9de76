/*
 * BaseAdapter over data: each row is item_spinner_text showing the entry's label, and getItem
 * returns the QualityItem itself.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirafen.R

/**
 * The entries of the detail player's quality spinner, rebuilt from the video tracks each time a
 * new video is ready.
 */
class QualityAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Replacing or changing data does not notify the spinner; the caller has to.
     */
    var data: MutableList<QualityItem> = ArrayList()

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is reused instead of inflating a new row.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_spinner_text, parent, false)
        view.findViewById<TextView>(ViewIds.title).text = data[position].label
        return view
    }
}
