/*
 * Backs a spinner of ticket quantities. Each item is a quantity, and its text is the number as
 * written.
 */
package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/** A spinner's ticket quantities. */
class QuantityAdapter(context: Context, @LayoutRes layout: Int, quantities: List<Int>) :
    ArrayAdapter<Int>(context, layout, quantities.toMutableList()) {

    /**
     * A null item gives the text "null".
     */
    fun getItemText(position: Int): String = getItem(position).toString()
}
