/*
 * Lists address autocomplete predictions in a ListAdapter. The list changes only through
 * submitList and clear. Rows show a prediction's structured main and secondary text, with the
 * description as a fallback. A tap on a row asks the AddressSearchView to load that prediction's
 * details.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.model.entities.google.AutocompletePrediction

/** Places predictions, main and secondary text; a tap loads the prediction's details. */
class PredictionsAdapter(private val view: AddressSearchView) :
    ListAdapter<AutocompletePrediction, PredictionsAdapter.PredictionHolder>(DIFF) {

    /**
     * Holds the two text views of a prediction row.
     */
    class PredictionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainText: TextView = itemView.findViewById(R.id.prediction_main_text)
        val secondaryText: TextView = itemView.findViewById(R.id.prediction_secondary_text)
    }

    /**
     * Submits an empty list, which diffs away every row.
     */
    fun clear() {
        submitList(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder =
        PredictionHolder(LayoutInflater.from(parent.context).inflate(R.layout.prediction_row, parent, false))

    /**
     * Reads the item at bind time. The click listener keeps that prediction, so a tap after a
     * rebind uses the newer item.
     */
    override fun onBindViewHolder(holder: PredictionHolder, position: Int) {
        val prediction = getItem(position)
        // A prediction without a structured format, or with no main text in it, shows its full
        // description instead.
        holder.mainText.text = prediction.structuredFormat?.mainText ?: prediction.description
        holder.secondaryText.text = prediction.structuredFormat?.secondaryText
        // Hidden when the secondary text is missing or blank, so a row never keeps an empty second
        // line.
        holder.secondaryText.visibility = if (prediction.structuredFormat?.secondaryText.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { view.loadPredictionDetails(prediction) }
    }

    private companion object {
        /**
         * Rows are matched by place id, and a matched row is redrawn only when the predictions are
         * not equal.
         */
        val DIFF = object : DiffUtil.ItemCallback<AutocompletePrediction>() {
            override fun areItemsTheSame(oldItem: AutocompletePrediction, newItem: AutocompletePrediction) =
                oldItem.placeId == newItem.placeId

            // Uses the prediction's equals to decide whether a row needs redrawing.
            override fun areContentsTheSame(oldItem: AutocompletePrediction, newItem: AutocompletePrediction) =
                oldItem == newItem
        }
    }
}
