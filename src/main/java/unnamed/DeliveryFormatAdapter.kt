package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/** A spinner of text choices (ticket formats, delivery methods, splits). */
class DeliveryFormatAdapter(context: Context, @LayoutRes layout: Int, choices: List<String>) :
    ArrayAdapter<String>(context, layout, choices.toMutableList()) {

    constructor(context: Context, @LayoutRes layout: Int, choices: Array<String>) : this(context, layout, choices.toList())

    fun getItemText(position: Int): String = getItem(position).orEmpty()

    /** The choice at [position]; the same text the spinner shows there. */
    fun getOption(position: Int): String = getItemText(position)

    /** The choice the owner keeps as picked. */
    var selected: String? = null
        private set

    fun select(option: String) {
        selected = option
    }
}
