package unnamed

import android.view.ViewGroup
import com.dalrania.model.entities.Address

/** The saved-address list: binds one address row and takes the address picked. */
interface AddressSelectionView {

    fun onAddressSelected(selectedAddress: Address)

    fun bindAddressRow(container: ViewGroup, iconResId: Int, setSmallIcon: Boolean, name: String?, addressLineOne: String?,
                       addressLineTwo: String?, postalcodeCityState: String?, thermometerResId: Int, isClickable: Boolean)
}
