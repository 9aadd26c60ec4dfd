/*
 * Keys for referring-link parameters; ANDROID_URL escapes the dollar sign, so its key is the
 * literal $android_url.
 */
package com.dalrania.model.entities

enum class BranchReferringParam(val key: String) {
    CLICK_LINK("+clicked_branch_link"),
    DEEPLINK("deepLink"),
    NON_BRANCH_LINK("+non_branch_link"),
    FIRST_SESSION("+is_first_session"),
    BRANCH_DATA("branch_data"),
    ANDROID_URL("${'$'}android_url")
}
