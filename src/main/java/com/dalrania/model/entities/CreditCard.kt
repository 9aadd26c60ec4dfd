/*
 * Models a payment card that is either local, known by full number and CVV with no id, or stored
 * on a server with an id and braintreeId. The two isUpdated checks match such cards against each
 * other, and equals and hashCode share a rule for blank CVVs.
 */
package com.dalrania.model.entities

import com.google.gson.annotations.SerializedName
import com.dalrania.android.utils.StringUtils
import java.io.Serializable
import unnamed.hasValue

class CreditCard : Serializable {
    var id: Int? = null
    var nonce: String? = null
    @SerializedName(value = "creditCardType")
    private var cardType: String? = null
    var shortCardNumber: String? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
    var braintreeId: String? = null
    var sticky: Boolean = false
    var cvv: String? = null
    var cardNumber: String? = null

    fun isSticky(): Boolean = sticky

    /**
     * True only when neither card has an id and both share the same non-blank card number and CVV.
     */
    fun isUpdatedLocalCard(card: CreditCard?): Boolean {
        return card != null && this.id == null && card.id == null &&
                StringUtils.isNotBlank(this.cardNumber) &&
                this.cardNumber == card.cardNumber &&
                StringUtils.isNotBlank(this.cvv) && this.cvv == card.cvv
    }

    /**
     * True when both cards share braintreeId, a positive id and shortCardNumber; a null card never
     * matches.
     */
    fun isUpdatedServerCard(card: CreditCard?): Boolean {
        return braintreeId.hasValue() && braintreeId == card?.braintreeId &&
                (id ?: -1) > 0 && id == card?.id &&
                shortCardNumber.hasValue() && shortCardNumber == (card?.shortCardNumber ?: false)
    }

    /**
     * Returns null when the stored name matches no type, ignoring case.
     */
    fun getCardType(): CreditCardType? {
        return CreditCardType.fromString(cardType)
    }

    fun setCardType(cardType: CreditCardType) {
        this.cardType = cardType.displayName
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is CreditCard)
            return false
        // Ids must be both null or both equal before the other fields are compared.
        if (id != null || other.id != null) {
            // erm.. one is not null!  Check 'em
            if (id == null || other.id == null) {
                return false
            }
            if (id != other.id)
                return false
        }

        // nonce, braintreeId, sticky and cardNumber are ignored, and a null CVV and a blank CVV
        // count as equal.
        return shortCardNumber == other.shortCardNumber &&
                cardType == other.cardType &&
                expirationMonth == other.expirationMonth &&
                expirationYear == other.expirationYear &&
                (StringUtils.isBlank(cvv) && StringUtils.isBlank(other.cvv) ||
                        (StringUtils.isNotBlank(cvv) && cvv == other.cvv))
    }

    override fun hashCode(): Int {

        var result = id ?: 0
        result = 31 * result + (cardType?.hashCode() ?: 0)
        result = 31 * result + (shortCardNumber?.hashCode() ?: 0)
        result = 31 * result + (expirationMonth?.hashCode() ?: 0)
        result = 31 * result + (expirationYear?.hashCode() ?: 0)
        // Blank CVVs hash to 0, so cards that equals treats alike, such as one with a null CVV and
        // one with a blank CVV, also hash alike.
        result = 31 * result + (cvv?.takeIf { StringUtils.isNotBlank(it) }?.hashCode() ?: 0)

        return result
    }
}
