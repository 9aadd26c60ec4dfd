// Stand-in for Google Play services' com.google.android.gms.wallet.ShippingAddressRequirements
// (play-services-wallet isn't served): the countries a Google Pay shipping address may be in.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;

public final class ShippingAddressRequirements {

    private final ArrayList<String> allowedCountryCodes = new ArrayList<>();

    private ShippingAddressRequirements() {
    }

    public static Builder newBuilder() {
        return new ShippingAddressRequirements().new Builder();
    }

    /** Empty: every country is allowed. */
    public ArrayList<String> getAllowedCountryCodes() {
        return allowedCountryCodes;
    }

    public final class Builder {

        private Builder() {
        }

        public Builder addAllowedCountryCodes(Collection<String> countryCodes) {
            allowedCountryCodes.addAll(countryCodes);
            return this;
        }

        public ShippingAddressRequirements build() {
            return ShippingAddressRequirements.this;
        }
    }
}
