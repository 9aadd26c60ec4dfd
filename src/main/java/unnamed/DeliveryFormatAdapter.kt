package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/** A spinner of text choices (ticket formats, delivery methods, splits). */
class DeliveryFormatAdapter(context: Context, @LayoutRes layout: Int, choices: List<String>) :
    ArrayAdapter<String>(context, layout, choices.toMutableList()) {

    constructor(context: Context, @LayoutRes layout: Int, choices: Array<String>) : this(context, layout, choices.toList())

    fun getItemText(position: Int): String = getItem(position).orEmpty()
}
