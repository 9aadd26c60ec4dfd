/*
 * Shows a fixed list of options as chips, and binding, clicks and select all share one selection
 * set. A click flips the option's membership, repaints that chip and calls onToggled. select
 * rewrites the set and rebinds every row without calling onToggled.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R

/** Chips that each toggle one option, shown by its display text; [onToggled] hears every change. */
abstract class ToggleChipAdapter<T>(private val options: List<T>, private val display: (T) -> String) :
    RecyclerView.Adapter<ToggleChipAdapter.ChipHolder>() {

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    private val selected = mutableSetOf<T>()

    /**
     * Subclasses may narrow what is shown, but select still matches against the full options list,
     * so an option that is hidden can stay selected.
     */
    protected open val shownOptions: List<T>
        get() = options

    protected abstract fun onToggled(option: T, isSelected: Boolean)

    /** Selects the options whose display text is in [displays], without telling the listener. */
    protected fun select(displays: List<String>) {
        selected.clear()
        // Options that share a display text are all selected together, and any text that matches
        // no option is ignored.
        selected.addAll(options.filter { display(it) in displays })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val option = shownOptions[position]
        holder.chip.text = display(option)
        holder.chip.isSelected = option in selected
        holder.chip.setOnClickListener {
            // remove returns true when the option was in the set, so its negation means the option
            // is now unselected.
            val nowSelected = if (option in selected) !selected.remove(option) else selected.add(option)
            it.isSelected = nowSelected
            onToggled(option, nowSelected)
        }
    }
}
