/*
 * Turns a checkout error response into a message on a CreditCardErrorView. The response's numeric
 * code is mapped to a CheckoutErrorCode, and CVV errors are split further by looking at the first
 * detail string.
 */
package com.dalrania.android.utils;

import android.content.res.Resources;

import com.dalrania.android.R;
import com.dalrania.model.response.BaseErrorResponse;

import unnamed.CreditCardErrorView;

public class CreditCardErrorHelper {

  public static void handleCreditCardValidationError(CreditCardErrorView ui, Resources resources,
      BaseErrorResponse errorResponse, boolean showGenericMessage) {
    CheckoutErrorCode errorCode = CheckoutErrorCode.Companion.from(errorResponse.getErrorCode());
    if (errorCode == CheckoutErrorCode.CVV_ERROR) {
      handleCVVValidationError(ui, resources, errorResponse, errorCode);
    } else if (errorCode == CheckoutErrorCode.GENERIC_ERROR && !showGenericMessage) {
      ui.showError(null);
    } else {
      ui.showError(resources.getString(errorCode.getMessageResId()));
    }
  }

  private static void handleCVVValidationError(CreditCardErrorView ui, Resources resources,
      BaseErrorResponse errorResponse, CheckoutErrorCode errorCode) {
    // Only the first detail is read. The match ignores case and checks substrings, so a detail
    // such as "Invalid CVV" goes to the CVV field, one that mentions an address gets the
    // billing-address string, and any other detail is shown word for word.
    if (errorResponse.getDetails() != null && errorResponse.getDetails().length > 0) {
      if (errorResponse.getDetails()[0].toLowerCase().contains("cvv")) {
        ui.onCvvError(resources.getString(errorCode.getMessageResId()));
      } else if (errorResponse.getDetails()[0].toLowerCase().contains("address")) {
        ui.showError(resources.getString(R.string.error_invalid_billing_address_details));
      } else {
        ui.showError(errorResponse.getDetails()[0]);
      }
    } else {
      ui.showError(null);
    }
  }
}
