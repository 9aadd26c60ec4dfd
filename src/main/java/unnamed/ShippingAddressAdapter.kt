/*
 * Shows the checkout's shipping addresses as checkable rows and keeps which one is selected. The
 * adapter holds its own copy of the list and replaces it in setAddresses. addAddress can append an
 * address and select it at once. A tap selects that row's address and redraws every row so the
 * check moves, then passes the address to the view.
 */
package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.views.custom.ToggleFrameLayout
import com.dalrania.model.entities.Address

/** The checkout's shipping addresses, one checkable row each; a tap selects the row's address for delivery. */
class ShippingAddressAdapter(
    private val view: DeliveryMvpView,
    private val resources: Resources,
    private var selectedAddress: Address?
) : RecyclerView.Adapter<ShippingAddressAdapter.RowHolder>() {

    class RowHolder(val row: ToggleFrameLayout) : RecyclerView.ViewHolder(row)

    /**
     * Its own list, so later changes to the caller's list do not reach the adapter.
     */
    private val addresses = ArrayList<Address>()

    /**
     * Starts as the constructor's address, which need not be in the list.
     */
    fun getSelectedAddress(): Address? = selectedAddress

    fun setAddresses(addresses: List<Address>) {
        this.addresses.clear()
        this.addresses.addAll(addresses)
        notifyDataSetChanged()
    }

    /**
     * A new address with select true becomes the selection at once, replacing any earlier one.
     */
    fun addAddress(address: Address, select: Boolean) {
        addresses.add(address)
        if (select) {
            selectedAddress = address
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.section_delivery_method, parent, false) as ToggleFrameLayout)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val address = addresses[position]
        // Drops a blank second line and any null part; for example address1 "1 Main St", a blank
        // address2 and a city line give two lines.
        val lines = listOfNotNull(address.address1, address.address2?.takeIf { it.isNotBlank() }, address.cityStateZip(resources))
        view.y1(holder.row, 0, false, address.displayName(), null, null, lines.joinToString("\n"), 0, false)
        // Compares with ==, so an equal address object counts as selected even when it is another
        // instance.
        holder.row.setCheckedWithoutListener(address == selectedAddress)
        holder.row.setOnClickListener {
            selectedAddress = address
            // Rebinds every row so the old selection loses its check.
            notifyDataSetChanged()
            view.k(address)
        }
    }
}
