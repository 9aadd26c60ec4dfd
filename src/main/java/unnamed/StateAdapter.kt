/*
 * Supplies the state spinner's rows from State values. The closed spinner and the open list both
 * get their text from bind, and only the open list marks the selected state. The two special
 * values CHOOSE and NO_STATE show their own strings. Every other state's constant name is turned
 * into words.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.model.entities.State

/** The state spinner's rows: the "choose" prompt, or each state's name; the selected one is marked in the list. */
class StateAdapter(context: Context, states: List<State>) :
    ArrayAdapter<State>(context, R.layout.spinner_item_large, ArrayList(states)) {

    /**
     * Only drives the marking in the open list; setStates clears it.
     */
    private var selected: State? = null

    /**
     * Clears the mark as well, since the old selection may not be in the new list.
     */
    fun setStates(states: List<State>) {
        selected = null
        clear()
        addAll(states)
    }

    fun select(state: State) {
        selected = state
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getDropDownView(position, convertView, parent), position).apply {
            // Rows in the open list are activated only for the state passed to select().
            isActivated = getItem(position) == selected
        }

    private fun bind(row: View, position: Int): View {
        val state = getItem(position)
        (row as? TextView)?.text = when (state) {
            // A missing item gets an empty row.
            null -> ""
            State.CHOOSE -> context.getString(R.string.state_choose)
            State.NO_STATE -> context.getString(R.string.state_none)
            else -> state.name.split('_').joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
        }
        return row
    }
}
