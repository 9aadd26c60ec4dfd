/*
 * Lists the addresses the address check suggests, with at most one checked. The check is compared
 * by identity, so it follows the exact object tapped. Loading new suggestions or calling refresh()
 * clears it. A tap checks that row, redraws the list, and tells the view that the address changed
 * and then that it was selected.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.views.custom.ToggleFrameLayout
import com.dalrania.model.entities.Address

/** The addresses the validation suggests, one toggle row each; a tap takes that address. */
class SuggestedAddressAdapter(private val view: AddressView) : RecyclerView.Adapter<SuggestedAddressAdapter.RowHolder>() {

    class RowHolder(val row: ToggleFrameLayout) : RecyclerView.ViewHolder(row)

    private val suggestions = ArrayList<Address>()
    /**
     * Null while no suggestion is taken.
     */
    private var checked: Address? = null

    fun setSuggestions(suggestions: List<Address>) {
        this.suggestions.clear()
        this.suggestions.addAll(suggestions)
        // A new list starts with nothing checked, since the old object cannot be in it.
        checked = null
        notifyDataSetChanged()
    }

    /** Unchecks every suggestion, as when the address entered is taken instead. */
    fun refresh() {
        checked = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.suggested_address_row, parent, false) as ToggleFrameLayout)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val address = suggestions[position]
        view.bindAddressToggle(holder.row, address)
        // Uses ===, so an equal but separate Address object is not shown as checked.
        holder.row.setCheckedWithoutListener(address === checked)
        holder.row.setOnClickListener {
            checked = address
            // Redraws every row so only the tapped one stays checked.
            notifyDataSetChanged()
            // Calls onAddressChanged before onAddressSelected, so the change is reported first.
            view.onAddressChanged(address)
            view.onAddressSelected(address)
        }
    }
}
