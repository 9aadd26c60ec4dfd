/*
 * Registers each receiver, service, activity and fragment listed in Bindings for Dagger's Android
 * injection, and binds four view models into a map keyed through ViewModelKey. The outer class
 * declares no bindings of its own; all of them come from the nested module it includes. Adding an
 * injected screen means adding a method to Bindings, because a class with no injector factory
 * bound fails when it asks to be injected.
 */
package unnamed

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The activities, services and receivers that Dagger injects. VividApp constructs this module, so the abstract
 * [ContributesAndroidInjector] methods stand in the included [Bindings].
 */
@Module(includes = [ActivityBindingModule.Bindings::class])
class ActivityBindingModule {

    /**
     * Abstract because Dagger generates the implementations of its methods; nothing calls these
     * methods directly.
     */
    @Module
    abstract class Bindings {

        /**
         * For each ContributesAndroidInjector method Dagger generates a subcomponent and an
         * injector factory keyed by the return type. The method name is never used, so the return
         * type must be the exact class that gets injected. With no scope annotation, each
         * injection gets a fresh subcomponent, and its objects are not shared between instances.
         */
        @ContributesAndroidInjector
        abstract fun ticketDownloadReceiver(): com.dalrania.android.receivers.TicketDownloadReceiver

        @ContributesAndroidInjector
        abstract fun shareTicketIntentReceiver(): com.dalrania.android.receivers.ShareTicketIntentReceiver

        @ContributesAndroidInjector
        abstract fun getPerformersBroadcastReceiver(): com.dalrania.android.receivers.GetPerformersBroadcastReceiver

        @ContributesAndroidInjector
        abstract fun appIndexingReceiver(): com.dalrania.android.receivers.AppIndexingReceiver

        @ContributesAndroidInjector
        abstract fun messagingService(): com.dalrania.android.service.MessagingService

        /**
         * Activity injectors are children of the component that installs this module, so an
         * activity's graph sees that component's bindings plus whatever the activity's own
         * injection needs.
         */
        @ContributesAndroidInjector
        abstract fun mainActivity(): com.dalrania.android.activities.MainActivity

        @ContributesAndroidInjector
        abstract fun splashActivity(): com.dalrania.android.screen.splash.SplashActivity

        @ContributesAndroidInjector
        abstract fun upgradeAppActivity(): com.dalrania.android.screen.upgrade.UpgradeAppActivity

        @ContributesAndroidInjector
        abstract fun checkoutActivity(): com.dalrania.android.activities.CheckoutActivity

        @ContributesAndroidInjector
        abstract fun paymentSelectionActivity(): com.dalrania.android.activities.PaymentSelectionActivity

        @ContributesAndroidInjector
        abstract fun creditCardActivity(): com.dalrania.android.activities.CreditCardActivity

        @ContributesAndroidInjector
        abstract fun ccSelectionActivity(): com.dalrania.android.activities.CCSelectionActivity

        @ContributesAndroidInjector
        abstract fun discountActivity(): com.dalrania.android.activities.DiscountActivity

        @ContributesAndroidInjector
        abstract fun ticketInsuranceActivity(): com.dalrania.android.activities.TicketInsuranceActivity

        @ContributesAndroidInjector
        abstract fun confirmationActivity(): com.dalrania.android.activities.ConfirmationActivity

        @ContributesAndroidInjector
        abstract fun mainScreenActivity(): com.dalrania.android.screen.main.MainScreenActivity

        @ContributesAndroidInjector
        abstract fun addressSelectionActivity(): com.dalrania.android.activities.AddressSelectionActivity

        @ContributesAndroidInjector
        abstract fun addressSearchActivity(): com.dalrania.android.activities.AddressSearchActivity

        @ContributesAndroidInjector
        abstract fun manageAddressActivity(): com.dalrania.android.activities.ManageAddressActivity

        @ContributesAndroidInjector
        abstract fun deliveryActivity(): com.dalrania.android.activities.DeliveryActivity

        @ContributesAndroidInjector
        abstract fun deliveryInfoActivity(): com.dalrania.android.activities.DeliveryInfoActivity

        @ContributesAndroidInjector
        abstract fun contactInfoActivity(): com.dalrania.android.activities.ContactInfoActivity

        @ContributesAndroidInjector
        abstract fun addTicketsActivity(): com.dalrania.android.activities.AddTicketsActivity

        @ContributesAndroidInjector
        abstract fun pricePerTicketActivity(): com.dalrania.android.activities.PricePerTicketActivity

        @ContributesAndroidInjector
        abstract fun listingDeliveryMethodActivity(): com.dalrania.android.activities.ListingDeliveryMethodActivity

        @ContributesAndroidInjector
        abstract fun paypalPayoutActivity(): com.dalrania.android.activities.PaypalPayoutActivity

        @ContributesAndroidInjector
        abstract fun newListingActivity(): com.dalrania.android.activities.NewListingActivity

        @ContributesAndroidInjector
        abstract fun newListingConfirmationActivity(): com.dalrania.android.activities.NewListingConfirmationActivity

        /**
         * HomeFragment, MyTicketsFragment and ReferralCenterFragment resolve from this module's
         * own package without an import; the other types are written fully qualified.
         */
        @ContributesAndroidInjector
        abstract fun homeFragment(): HomeFragment

        @ContributesAndroidInjector
        abstract fun myTicketsFragment(): MyTicketsFragment

        @ContributesAndroidInjector
        abstract fun referralCenterFragment(): ReferralCenterFragment

        @ContributesAndroidInjector
        abstract fun ticketViewerActivity(): com.dalrania.android.screen.ticketviewer.TicketViewerActivity

        /**
         * Fragment injectors are declared here, beside the activities, rather than inside an
         * activity's subcomponent, so a fragment's graph gets no objects held in its host
         * activity's subcomponent.
         */
        @ContributesAndroidInjector
        abstract fun ticketsPageFragment(): com.dalrania.android.screen.ticketviewer.TicketsPageFragment

        @ContributesAndroidInjector
        abstract fun orderDetailsPageFragment(): com.dalrania.android.screen.ticketviewer.OrderDetailsPageFragment

        @ContributesAndroidInjector
        abstract fun pdfActivity(): com.dalrania.android.activities.PdfActivity

        @ContributesAndroidInjector
        abstract fun pastOrdersActivity(): com.dalrania.android.screen.pastorders.PastOrdersActivity

        @ContributesAndroidInjector
        abstract fun aboutDetailsActivity(): com.dalrania.android.activities.AboutDetailsActivity

        @ContributesAndroidInjector
        abstract fun axsTransferActivity(): com.dalrania.android.activities.AXSTransferActivity

        /**
         * Binds and IntoMap add PastOrdersViewModel to the multibound ViewModel map under the
         * class named in ViewModelKey. Dagger needs a binding for the parameter type, such as an
         * injectable constructor, to fill it.
         */
        @Binds
        @IntoMap
        @ViewModelKey(com.dalrania.android.screen.pastorders.PastOrdersViewModel::class)
        abstract fun pastOrdersViewModel(viewModel: com.dalrania.android.screen.pastorders.PastOrdersViewModel): ViewModel

        @ContributesAndroidInjector
        abstract fun reviewDialogFragment(): com.dalrania.android.fragments.ReviewDialogFragment

        @ContributesAndroidInjector
        abstract fun listingContainerActivity(): com.dalrania.android.activities.ListingContainerActivity

        @ContributesAndroidInjector
        abstract fun listingDetailsActivity(): com.dalrania.android.activities.ListingDetailsActivity

        @ContributesAndroidInjector
        abstract fun editListingActivity(): com.dalrania.android.activities.EditListingActivity

        @ContributesAndroidInjector
        abstract fun saleDetailsActivity(): com.dalrania.android.activities.SaleDetailsActivity

        @ContributesAndroidInjector
        abstract fun sendShippingLabelActivity(): com.dalrania.android.activities.SendShippingLabelActivity

        @ContributesAndroidInjector
                abstract fun authenticationActivity(): com.dalrania.android.activities.AuthenticationActivity

        @ContributesAndroidInjector
        abstract fun forgotPasswordActivity(): com.dalrania.android.activities.ForgotPasswordActivity

        @ContributesAndroidInjector
        abstract fun resetPasswordActivity(): com.dalrania.android.activities.ResetPasswordActivity

        @ContributesAndroidInjector
        abstract fun facebookLoginFragment(): com.dalrania.android.fragments.FacebookLoginFragment

        /**
         * Each map key may appear only once; two entries with the same ViewModelKey class make
         * Dagger fail at compile time with a duplicate map key.
         */
        @Binds
        @IntoMap
        @ViewModelKey(MainViewModel::class)
        abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(com.dalrania.android.screen.splash.SplashViewModel::class)
        abstract fun splashViewModel(viewModel: com.dalrania.android.screen.splash.SplashViewModel): ViewModel

        /**
         * A lookup by a class not bound here finds no entry in the ViewModel map.
         */
        @Binds
        @IntoMap
        @ViewModelKey(ConfirmationViewModel::class)
        abstract fun confirmationViewModel(viewModel: ConfirmationViewModel): ViewModel
    }
}
