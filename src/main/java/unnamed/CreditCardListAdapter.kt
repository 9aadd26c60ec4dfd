/*
 * Lists the non-null saved cards as padded TextViews built in code, each with a badge at the
 * start. The end icon is an edit mark on editable cards and otherwise a check on the selected
 * card. While loading is set, the list shows no rows but keeps its cards, so setLoading(false)
 * brings them back without reloading.
 */
package unnamed

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.model.entities.CreditCard

/**
 * The saved cards on the listing's card picker, one row each; tapping a row hands the card to the screen.
 * In edit mode the cards the screen can edit (no Braintree id) carry an edit mark.
 */
class CreditCardListAdapter(
    private val view: CreditCardSelectionView,
    private val resources: Resources,
    private var selectedCard: CreditCard?
) : RecyclerView.Adapter<CreditCardListAdapter.CardHolder>() {

    class CardHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val creditCards = mutableListOf<CreditCard>()
    /**
     * While true, getItemCount reports 0 however many cards are held.
     */
    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    fun setCreditCards(cards: List<CreditCard?>?) {
        creditCards.clear()
        cards?.filterNotNullTo(creditCards)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (loading) 0 else creditCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val padding = resources.getDimensionPixelSize(R.dimen.credit_card_row_padding)
        return CardHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = creditCards[position]
        // isEditing is read at bind time, so a change of edit mode on the screen shows only once
        // something rebinds the rows.
        val editable = view.isEditing() && card.braintreeId.isNullOrBlank()
        holder.text.text = resources.getString(R.string.credit_card_row, card.getCardType()?.displayName.orEmpty(), card.shortCardNumber.orEmpty())
        holder.text.isSelected = card == selectedCard
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(card.getCardType()?.badgeRes ?: 0, 0,
            when {
                editable -> R.drawable.ic_edit_card
                card == selectedCard -> R.drawable.ic_check
                else -> 0
            }, 0)
        // A tap selects the card and hands it to onCardSelected in every mode, editable or not.
        holder.text.setOnClickListener {
            selectedCard = card
            notifyDataSetChanged()
            view.onCardSelected(card)
        }
    }
}
