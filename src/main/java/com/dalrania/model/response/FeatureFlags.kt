/*
 * Holds the set of named feature flags read from a JSON response and offers ways to look them up,
 * replace them and combine them. Gson fills each property from the JSON key in its SerializedName.
 * Every constructor parameter has a default, so a key missing from the JSON keeps a fresh
 * FeatureFlag() in that property. The nested enum pairs each JSON key string with a getter and a
 * copy-based updater, so code can read or swap a flag by its key without naming the field.
 * updateFeatureFlags combines two whole sets by merging each pair of matching flags in turn.
 */
package com.dalrania.model.response

import com.google.gson.annotations.SerializedName
import com.dalrania.model.entities.FeatureFlag
import java.io.Serializable

/**
 * Adding a flag takes three matching edits: a property here, an entry in FeatureFlagKeys, and a
 * merge argument in updateFeatureFlags at the same position. Java serialization of this class
 * needs FeatureFlag to be serializable too, or writing an instance fails at runtime.
 */
data class FeatureFlags(
    @SerializedName("facebook_sign_in")
    var facebookSignIn: FeatureFlag = FeatureFlag(),
    @SerializedName("facebook_rollback")
    var facebookRollBack: FeatureFlag = FeatureFlag(),
    @SerializedName("promo_expiration")
    var promoExpiration: FeatureFlag = FeatureFlag(),
    @SerializedName("referral_center")
    var referralCenter: FeatureFlag = FeatureFlag(),
    @SerializedName("loyalty_program")
    var loyaltyProgram: FeatureFlag = FeatureFlag(),
    @SerializedName("google_pay")
    var googlePay: FeatureFlag = FeatureFlag(),
    @SerializedName("spotify_scan")
    var spotifyScan: FeatureFlag = FeatureFlag(),
    @SerializedName("braze_content_cards")
    var brazeContentCards: FeatureFlag = FeatureFlag(),
    @SerializedName("ga_rollup")
    var gaRollUp: FeatureFlag = FeatureFlag(),
    @SerializedName("covid_19_alert")
    var covid19Alert: FeatureFlag = FeatureFlag(),
    @SerializedName("news")
    var news: FeatureFlag = FeatureFlag(),
    @SerializedName("customer_support_modules")
    var customerSupportModules: FeatureFlag = FeatureFlag(),
    @SerializedName("serverside_recently_viewed")
    var recentlyViewedRedesign: FeatureFlag = FeatureFlag(),
    @SerializedName("just_added")
    var justAddedOnHome: FeatureFlag = FeatureFlag(),
    @SerializedName("personalized_greeting")
    var personalizedGreeting: FeatureFlag = FeatureFlag(),
    @SerializedName("onboarding_app_profile")
    var onboardingAppProfile: FeatureFlag = FeatureFlag(),
    @SerializedName("order_confirmation_covid_disclosure")
    var orderConfirmationCovidDisclosure: FeatureFlag = FeatureFlag()
) : Serializable {
    // Each entry's key must equal the SerializedName of the property its lambdas touch, so a
    // lookup string names the same flag Gson filled. The updater does not change its input. It
    // returns a copy with one property replaced, and the copy shares the other FeatureFlag
    // references with the original.
    enum class FeatureFlagKeys(
        val key: String,
        val getFeatureFlag: (FeatureFlags) -> FeatureFlag,
        val updateFeatureFlag: (FeatureFlags, FeatureFlag) -> FeatureFlags
    ) {
        FACEBOOK_SIGN_IN("facebook_sign_in", { it.facebookSignIn }, { featureFlags, featureFlag -> featureFlags.copy(facebookSignIn = featureFlag) }),
        FACEBOOK_ROLL_BACK("facebook_rollback", { it.facebookRollBack }, { featureFlags, featureFlag -> featureFlags.copy(facebookRollBack = featureFlag) }),
        PROMO_EXPIRATION("promo_expiration", { it.promoExpiration }, { featureFlags, featureFlag -> featureFlags.copy(promoExpiration = featureFlag) }),
        REFERRAL_CENTER("referral_center", { it.referralCenter }, { featureFlags, featureFlag -> featureFlags.copy(referralCenter = featureFlag) }),
        LOYALTY_PROGRAM("loyalty_program", { it.loyaltyProgram }, { featureFlags, featureFlag -> featureFlags.copy(loyaltyProgram = featureFlag) }),
        GOOGLE_PAY("google_pay", { it.googlePay }, { featureFlags, featureFlag -> featureFlags.copy(googlePay = featureFlag) }),
        SPOTIFY_SCAN("spotify_scan", { it.spotifyScan }, { featureFlags, featureFlag -> featureFlags.copy(spotifyScan = featureFlag) }),
        BRAZE_CONTENT_CARDS("braze_content_cards", { it.brazeContentCards }, { featureFlags, featureFlag -> featureFlags.copy(brazeContentCards = featureFlag) }),
        GA_ROLLUP("ga_rollup", { it.gaRollUp }, { featureFlags, featureFlag -> featureFlags.copy(gaRollUp = featureFlag) }),
        COVID_19_ALERT("covid_19_alert", { it.covid19Alert }, { featureFlags, featureFlag -> featureFlags.copy(covid19Alert = featureFlag) }),
        NEWS("news", { it.news }, { featureFlags, featureFlag -> featureFlags.copy(news = featureFlag) }),
        CUSTOMER_SUPPORT_MODULES("customer_support_modules", { it.customerSupportModules }, { featureFlags, featureFlag -> featureFlags.copy(customerSupportModules = featureFlag) }),
        /**
         * Here the key differs from the property name, and lookups must use the JSON string.
         * fromKey("serverside_recently_viewed") finds this entry, while
         * fromKey("recentlyViewedRedesign") returns null.
         */
        RECENTLY_VIEWED_REDESIGN("serverside_recently_viewed", { it.recentlyViewedRedesign }, { featureFlags, featureFlag -> featureFlags.copy(recentlyViewedRedesign = featureFlag) }),
        JUST_ADDED_ON_HOME("just_added", { it.justAddedOnHome }, { featureFlags, featureFlag -> featureFlags.copy(justAddedOnHome = featureFlag) }),
        PERSONALIZED_GREETING("personalized_greeting", { it.personalizedGreeting }, { featureFlags, featureFlag -> featureFlags.copy(personalizedGreeting = featureFlag) }),
        ONBOARDING_APP_PROFILE("onboarding_app_profile", { it.onboardingAppProfile }, { featureFlags, featureFlag -> featureFlags.copy(onboardingAppProfile = featureFlag) }),
        ORDER_CONFIRMATION_COVID_DISCLOSURE(
            "order_confirmation_covid_disclosure",
            { it.orderConfirmationCovidDisclosure }, { featureFlags, featureFlag -> featureFlags.copy(orderConfirmationCovidDisclosure = featureFlag) }
        );

        companion object {
            /**
             * Scans the entries in declaration order and returns the first whose key matches
             * exactly, case included. A null or unknown key matches nothing and yields null. For
             * example, fromKey("news")?.updateFeatureFlag(flags, f) gives a copy of flags whose
             * news property is f.
             */
            fun fromKey(key: String?): FeatureFlagKeys? = values().firstOrNull { it.key == key }
        }
    }

    // Builds a new instance in which each flag is this object's flag merged with the same flag
    // from newFeatureFlags. FeatureFlag.merge decides how each pair combines. Arguments are passed
    // by position, so their order must follow the constructor's parameter order, or a merged flag
    // lands in the wrong property.
    fun updateFeatureFlags(newFeatureFlags: FeatureFlags): FeatureFlags = FeatureFlags(
        facebookSignIn.merge(newFeatureFlags.facebookSignIn),
        facebookRollBack.merge(newFeatureFlags.facebookRollBack),
        promoExpiration.merge(newFeatureFlags.promoExpiration),
        referralCenter.merge(newFeatureFlags.referralCenter),
        loyaltyProgram.merge(newFeatureFlags.loyaltyProgram),
        googlePay.merge(newFeatureFlags.googlePay),
        spotifyScan.merge(newFeatureFlags.spotifyScan),
        brazeContentCards.merge(newFeatureFlags.brazeContentCards),
        gaRollUp.merge(newFeatureFlags.gaRollUp),
        covid19Alert.merge(newFeatureFlags.covid19Alert),
        news.merge(newFeatureFlags.news),
        customerSupportModules.merge(newFeatureFlags.customerSupportModules),
        recentlyViewedRedesign.merge(newFeatureFlags.recentlyViewedRedesign),
        justAddedOnHome.merge(newFeatureFlags.justAddedOnHome),
        personalizedGreeting.merge(newFeatureFlags.personalizedGreeting),
        onboardingAppProfile.merge(newFeatureFlags.onboardingAppProfile),
        orderConfirmationCovidDisclosure.merge(newFeatureFlags.orderConfirmationCovidDisclosure)
    )
}
