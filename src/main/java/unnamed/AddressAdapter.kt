/*
 * Lists addresses in a RecyclerView as toggleable rows, leaving each row's text layout to
 * AddressSelectionView. The adapter keeps its own copy of the list and the selected address.
 * setAddresses, addAddress and a row tap all redraw every row, so the check moves without tracking
 * which row held it.
 */
package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.views.custom.ToggleFrameLayout
import com.dalrania.model.entities.Address

/** The saved addresses, one checkable row each; the selected one is checked, and a tap picks a row's address. */
class AddressAdapter(
    private val view: AddressSelectionView,
    private val resources: Resources,
    private var selectedAddress: Address?
) : RecyclerView.Adapter<AddressAdapter.RowHolder>() {

    class RowHolder(val row: ToggleFrameLayout) : RecyclerView.ViewHolder(row)

    private val addresses = ArrayList<Address>()

    fun setAddresses(addresses: ArrayList<Address>) {
        this.addresses.clear()
        this.addresses.addAll(addresses)
        notifyDataSetChanged()
    }

    fun addAddress(address: Address, select: Boolean) {
        addresses.add(address)
        if (select) {
            selectedAddress = address
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.address_row, parent, false) as ToggleFrameLayout)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val address = addresses[position]
        view.bindAddressRow(holder.row, 0, false, address.displayName(), address.address1, address.address2,
            address.cityStateZip(resources), 0, false)
        // The check is compared with ==, so it follows Address's equals.
        holder.row.setCheckedWithoutListener(address == selectedAddress)
        // The listener is set again on each bind, so it always captures the address now shown in
        // that recycled row.
        holder.row.setOnClickListener {
            selectedAddress = address
            // Redraws all rows so the previous check is cleared, then reports the pick.
            notifyDataSetChanged()
            view.onAddressSelected(address)
        }
    }
}

/**
 * When fullName is null or blank, the first and last names that are present are joined by a space;
 * with only firstName set, the result is that first name alone.
 */
internal fun Address.displayName(): String =
    fullName?.takeIf { it.isNotBlank() } ?: listOfNotNull(firstName, lastName).joinToString(" ")

/**
 * A null city, state or zip becomes an empty string in the formatted line.
 */
internal fun Address.cityStateZip(resources: Resources): String =
    resources.getString(R.string.address_line_detail_normal, city.orEmpty(), state.orEmpty(), zip.orEmpty())
