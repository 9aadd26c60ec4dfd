package com.dalrania.android.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalrania.android.activities.AuthenticationActivity
import com.dalrania.android.activities.CheckoutActivity
import com.dalrania.android.activities.ResetPasswordActivity
import androidx.fragment.app.Fragment
import com.dalrania.android.activities.ListingContainerActivity
import com.dalrania.android.screen.main.MainScreenActivity
import com.dalrania.android.screen.splash.SplashActivity
import com.dalrania.android.screen.upgrade.UpgradeAppActivity
import com.dalrania.android.utils.IntentExtra
import com.dalrania.common.utils.DeepLink
import com.dalrania.common.utils.UrlParam
import com.dalrania.model.entities.BottomTab
import com.dalrania.model.entities.Event
import com.dalrania.model.entities.Venue
import com.dalrania.model.entities.ListingManagerTab
import unnamed.HomeFragment
import unnamed.MyTicketsFragment
import unnamed.ReferralCenterFragment
import unnamed.Route

/**
 * The one table from route names and deep-link hosts to the screens that show them. A route names an
 * activity, or a page of the main screen (a tab, or a page opened in the current tab). A route or host whose
 * screen is not in the program goes home.
 */
object Screens {

    const val SPLASH = "splash"
    const val UPGRADE = "upgrade"
    const val MAIN = "main"
    const val HOME = "home"
    const val MY_TICKETS = "my_tickets"
    const val REFERRAL_CENTER = "referral_center"
    const val REVIEW_APP = "review_app"
    const val CHECKOUT = "checkout"
    const val TICKET_VIEWER = "ticket_viewer"
    const val ETICKET_PDF = "eticket_pdf"
    const val PAST_ORDERS = "past_orders"
    const val HELP = "help"
    const val ABOUT = "about"
    const val TERMS = "terms"
    const val GUARANTEE = "guarantee"
    const val CONTACT = "contact"
    const val AXS_TRANSFER = "axs_transfer"

    /** The web site's about pages a deep link opens, by route (also the page's path), with their titles. */
    val aboutPages: Map<String, String> = mapOf(ABOUT to "About", TERMS to "Terms of Use", GUARANTEE to "Our Guarantee", CONTACT to "Contact Us")
    /** Sign-in and create account. */
    const val AUTH = "auth"
    /** The listing manager, on its listings tab or (SALES) its sales tab; signed in. */
    const val LISTINGS = "listings"
    const val SALES = "sales"
    /** Setting a new password with the reset link's token. */
    const val RESET_PASSWORD = "reset_password"
    /**
     * The new-listing form, for the event the listings link's sell entry names
     * (listings/sell?productionId=…&name=…&date=…&venue=…&city=…&region=…, the date as the event's local
     * "yyyy-MM-dd HH:mm:ss", DateFormat.YEAR_MONTH_DATE_TIME_FORMAT, which the date parsers read); signed in.
     */
    const val SELL = "sell"

    private val activities: Map<String, Class<out Activity>> = mapOf(
        SPLASH to SplashActivity::class.java,
        UPGRADE to UpgradeAppActivity::class.java,
        MAIN to MainScreenActivity::class.java,
        HOME to MainScreenActivity::class.java,
        MY_TICKETS to MainScreenActivity::class.java,
        REFERRAL_CENTER to MainScreenActivity::class.java,
        REVIEW_APP to MainScreenActivity::class.java,
        LISTINGS to ListingContainerActivity::class.java,
        SALES to ListingContainerActivity::class.java,
        CHECKOUT to CheckoutActivity::class.java,
        TICKET_VIEWER to com.dalrania.android.screen.ticketviewer.TicketViewerActivity::class.java,
        AUTH to AuthenticationActivity::class.java,
        RESET_PASSWORD to ResetPasswordActivity::class.java,
        ETICKET_PDF to com.dalrania.android.activities.PdfActivity::class.java,
        PAST_ORDERS to com.dalrania.android.screen.pastorders.PastOrdersActivity::class.java,
        HELP to com.dalrania.android.screen.pastorders.PastOrdersActivity::class.java,
        ABOUT to com.dalrania.android.activities.AboutDetailsActivity::class.java,
        TERMS to com.dalrania.android.activities.AboutDetailsActivity::class.java,
        GUARANTEE to com.dalrania.android.activities.AboutDetailsActivity::class.java,
        CONTACT to com.dalrania.android.activities.AboutDetailsActivity::class.java,
        AXS_TRANSFER to com.dalrania.android.activities.AXSTransferActivity::class.java,
        SELL to com.dalrania.android.activities.NewListingActivity::class.java
    )

    private val pages: Map<String, () -> Fragment> = mapOf(
        HOME to ::HomeFragment,
        MY_TICKETS to ::MyTicketsFragment,
        REFERRAL_CENTER to ::ReferralCenterFragment
    )

    /** The main screen's tabs, in BottomTab's order, with the route each shows; tabs without a screen are left out. */
    val tabs: Map<BottomTab, String> = linkedMapOf(
        BottomTab.HOME to HOME,
        BottomTab.MY_TICKETS to MY_TICKETS
    )

    private val hosts: Map<DeepLink.Host, String> = mapOf(
        DeepLink.Host.HOME to HOME,
        DeepLink.Host.MY_TICKETS to MY_TICKETS,
        DeepLink.Host.MOBILE_TICKETS to MY_TICKETS,
        DeepLink.Host.REFERRAL_CENTER to REFERRAL_CENTER,
        DeepLink.Host.REVIEW_APP to REVIEW_APP,
        DeepLink.Host.LISTINGS to LISTINGS,
        DeepLink.Host.SALES to SALES,
        DeepLink.Host.CHECKOUT to CHECKOUT,
        DeepLink.Host.AUTH to AUTH,
        DeepLink.Host.RESET_PASSWORD to RESET_PASSWORD,
        DeepLink.Host.PAST_ORDERS to PAST_ORDERS,
        DeepLink.Host.ABOUT to ABOUT,
        DeepLink.Host.TERMS to TERMS,
        DeepLink.Host.GUARANTEE to GUARANTEE,
        DeepLink.Host.CONTACT to CONTACT
    )

    /** Routes whose screens show the signed-in user's own data: a link to one opened signed out goes to sign-in first. */
    val signedInRoutes: Set<String> = setOf(LISTINGS, SALES, SELL, PAST_ORDERS)

    fun routeFor(host: DeepLink.Host): String = hosts[host] ?: HOME

    /** A link's route: the host's, or an entry of the host named by the link's first path segment. */
    fun routeFor(host: DeepLink.Host, uri: Uri?): String =
        if (host == DeepLink.Host.LISTINGS && uri?.pathSegments?.firstOrNull() == SELL) SELL else routeFor(host)

    /** What a deep link's [uri] hands the screen of [route]: the reset_password link's token, the sell entry's event. */
    fun linkArgs(route: String, uri: Uri?): Route? = when (route) {
        RESET_PASSWORD -> uri?.getQueryParameter(UrlParam.PASSWORD_RESET_TOKEN.key)?.let { token ->
            object : Route {
                override fun toExtras(): Bundle = Bundle().apply { putString(IntentExtra.TOKEN.key, token) }
            }
        }
        SELL -> uri?.let { SellEvent(it) }
        else -> null
    }

    private class SellEvent(private val uri: Uri) : Route {
        override fun toExtras(): Bundle = Bundle().apply {
            putSerializable(IntentExtra.EVENT.key, Event().apply {
                id = uri.getQueryParameter("productionId")?.toLongOrNull() ?: 0L
                name = uri.getQueryParameter("name")
                date = uri.getQueryParameter("date")
                venue = Venue(name = uri.getQueryParameter("venue")).apply {
                    city = uri.getQueryParameter("city")
                    regionCode = uri.getQueryParameter("region")
                }
            })
        }
    }

    fun isTab(route: String): Boolean = route in tabs.values

    fun tabFor(route: String): BottomTab? = tabs.entries.firstOrNull { it.value == route }?.key

    fun pageFor(route: String): Fragment? = pages[route]?.invoke()

    /** The screen of [route] (home for an unknown one), told the route in SCREEN_NAMES, with [extras]. */
    fun intent(context: Context, route: String, extras: Bundle?): Intent {
        val known = if (route in activities) route else HOME
        val screen = activities.getValue(known)
        return Intent(context, screen).apply {
            putStringArrayListExtra(IntentExtra.SCREEN_NAMES.key, arrayListOf(known))
            if (known == SALES) putExtra(IntentExtra.LISTING_MANAGER_TAB.key, ListingManagerTab.SALES)
            extras?.let { putExtras(it) }
            if (screen == MainScreenActivity::class.java) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    /** Brings the main screen up as it is, without a route of its own. */
    fun mainScreenIntent(context: Context): Intent =
        Intent(context, MainScreenActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
}
