/*
 * Builds each row in code as a full-width, padded TextView with white text, so no layout is
 * inflated. setItems, also reachable as submitCategories, replaces the whole list and redraws.
 * Each bind sets the title and a CategoryClickListener holding the category, this adapter and the
 * position.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.MovieCategory

/**
 * The category list of MainActivity's category dialog; a tap on a titled category goes to
 * listener.
 */
class MovieCategoryAdapter(private val context: Context) : RecyclerView.Adapter<MovieCategoryAdapter.CategoryViewHolder>() {

    var listener: Listener? = null
    /**
     * The adapter's own list: later changes to the list passed to setItems don't reach it.
     */
    private val categories = ArrayList<MovieCategory>()

    fun setItems(items: List<MovieCategory>) {
        categories.clear()
        categories.addAll(items)
        notifyDataSetChanged()
    }

    fun submitCategories(items: List<MovieCategory>) = setItems(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val padding = context.resources.getDimensionPixelSize(R.dimen.space_10)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        return CategoryViewHolder(textView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        // A null title shows as empty text, which clears what a reused row showed.
        holder.title.text = category.title ?: ""
        // The listener is set on every bind, so a reused row points at its new category.
        holder.title.setOnClickListener(CategoryClickListener(category, this, position))
    }

    override fun getItemCount(): Int = categories.size

    class CategoryViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    interface Listener {
        fun onCategoryClick(category: MovieCategory)
    }
}
