/*
 * Holds URL path fragments read through path; some are plain segments, and others end in .action
 * or .html.
 */
package com.dalrania.common.utils

enum class UrlPaths(path: String) {

    CHECKOUT("checkout"),
    APP_ACTION("app.action"),
    ACCOUNT("account"),
    ACCOUNT_ACTION("Account.action"),
    AXS_TRANSFER("clippers-transfer-instructions"),
    REFERRAL_HOW_IT_WORKS("referral-how-it-works"),
    REFERRAL_TERMS_AND_CONDITIONS("referral-program-terms.html");

    var path = path
        internal set

}
