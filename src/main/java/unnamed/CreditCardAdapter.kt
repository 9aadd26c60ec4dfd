/*
 * Lists the non-null saved cards as padded TextViews built in code, each with its card-type badge
 * at the start and a check at the end on the selected card. The selection lives here in
 * selectedCard: it starts from the constructor, a tap sets it and clearSelection empties it. Every
 * change rebinds all rows so the check moves, and a tap also reports the row view and the card to
 * the screen.
 */
package unnamed

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.model.entities.CreditCard

/** The saved cards on the payment method screen, one row each; tapping a row picks that card. */
class CreditCardAdapter(
    private val view: PaymentSelectionView,
    private val resources: Resources,
    private var selectedCard: CreditCard?
) : RecyclerView.Adapter<CreditCardAdapter.CardHolder>() {

    class CardHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val creditCards = mutableListOf<CreditCard>()

    fun setCreditCards(cards: List<CreditCard?>?) {
        creditCards.clear()
        /**
         * Null entries are dropped, and a null list leaves the adapter empty.
         */
        cards?.filterNotNullTo(creditCards)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedCard = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = creditCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val padding = resources.getDimensionPixelSize(R.dimen.credit_card_row_padding)
        return CardHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = creditCards[position]
        holder.text.text = resources.getString(R.string.credit_card_row, card.getCardType()?.displayName.orEmpty(), card.shortCardNumber.orEmpty())
        // == uses CreditCard's equals, so the selection is matched by equality, not by being the
        // same object.
        holder.text.isSelected = card == selectedCard
        // A card with no known type gets 0, which shows no start drawable.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(card.getCardType()?.badgeRes ?: 0, 0,
            if (card == selectedCard) R.drawable.ic_check else 0, 0)
        holder.text.setOnClickListener {
            selectedCard = card
            notifyDataSetChanged()
            // The screen hears of the tap only after the adapter has already moved the check.
            view.updateSelectedPayment(it)
            view.onCreditCardSelected(card)
        }
    }
}
