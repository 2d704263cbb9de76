/*
 * Sets up a Dialog the caller supplies as a titleless, transparent window, fills its RecyclerView
 * with one row per CastAction and shows it. The dialog must not have been set up before, because
 * requestWindowFeature has to come before setContentView.
 */
package unnamed

import android.app.Dialog
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R

/**
 * Fills [dialog] with the Cast actions and shows it; the chosen action goes to the listener,
 * which also dismisses the dialog.
 */
class CastActionMenu(private val dialog: Dialog) {

    interface CastActionListener {
        fun onCastAction(castAction: CastAction)
    }

    fun show(listener: CastActionListener) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_cast_action)
        // Labels are resolved from the dialog's context at show time, and the order is
        // CastAction's declaration order.
        val items = CastAction.values().map { CastActionItem(dialog.context.getString(it.label), it) }
        val adapter = CastActionAdapter(items)
        // Bridges the adapter's fun interface to the caller's CastActionListener.
        adapter.listener = CastActionAdapter.Listener { listener.onCastAction(it) }
        dialog.findViewById<RecyclerView>(ViewIds.rcv_cast_action).apply {
            layoutManager = LinearLayoutManager(dialog.context)
            this.adapter = adapter
        }
        dialog.show()
    }
}
