/*
 * Shows Locale entries by their country display name, both in the closed spinner and in its
 * drop-down. select records one locale and rebinds the rows, so only the drop-down row equal to it
 * is activated.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Locale

/** The country spinner's rows: each country's display name; the selected one is marked in the list. */
class CountryAdapter(context: Context, layoutRes: Int, locales: Array<Locale>) :
    ArrayAdapter<Locale>(context, layoutRes, locales) {

    private var selected: Locale? = null

    fun select(locale: Locale) {
        selected = locale
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getDropDownView(position, convertView, parent), position).apply {
            // Rows are matched by Locale equality; the closed view is never activated, and before
            // select is called no row is.
            isActivated = getItem(position) == selected
        }

    private fun bind(row: View, position: Int): View {
        (row as? TextView)?.text = getItem(position)?.displayCountry
        return row
    }
}
