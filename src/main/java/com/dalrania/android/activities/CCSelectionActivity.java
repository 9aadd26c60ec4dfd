/*
 * Lets the user pick a credit card for a listing, add a new card, or edit cards that have no
 * Braintree id. The card list, the preselected card and the service fee arrive as intent extras;
 * onCreate binds the views and setupScreen fills the adapter from them. Tapping a card returns it
 * and the whole list as the activity result, and a successful add returns the grown list at once.
 * A successful edit swaps the card into the list in place and stays open. Edit mode is not stored
 * in a field; it is read from the confirm button's label, which toggleButtonLabel flips.
 */
package com.dalrania.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.RequestCode;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.android.views.custom.ToggleFrameLayout;
import com.dalrania.android.views.managers.AutoMeasureNoScrollLinearLayoutManager;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.CreditCard;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.UserFlow;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import java.util.ArrayList;

import unnamed.BasePresenter;
import unnamed.CreditCardListAdapter;
import unnamed.CreditCardSelectionView;

public class CCSelectionActivity extends VsBaseAuthActivity implements CreditCardSelectionView, View.OnClickListener {

    Toolbar toolbar;
    TextView confirmButton;
    CardView cardContainer;
    ToggleFrameLayout addCardToggle;
    RecyclerView cardList;

    /**
     * Starts empty so that add and indexOf work even when no list was passed; setupScreen replaces
     * it only with a non-empty list from the intent.
     */
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    /**
     * Set from the intent and then by each tap; onEditCardResult uses it to find which entry the
     * edited card replaces.
     */
    private CreditCard selectedCard;

    /**
     * Forwarded to CreditCardActivity when a new card is added; it is 0.1 when the intent carries
     * no fee extra.
     */
    private Double serviceFee;
    private CreditCardListAdapter cardAdapter;
    private NewListingSession listingSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace starts before the layout is inflated so the load time measured in onResume
        // covers all of the screen setup.
        performanceManager.startTrace(PerformanceTrace.LISTING_CREDIT_CARD);
        setContentView(R.layout.activity_add_card_listing);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        confirmButton = (TextView) ViewUtils.bindView(this, R.id.btn_confirm);
        cardContainer = (CardView) ViewUtils.bindView(this, R.id.container_credit_card_list);
        addCardToggle = (ToggleFrameLayout) ViewUtils.bindView(this, R.id.cb_add_card);
        cardList = (RecyclerView) ViewUtils.bindView(this, R.id.rv_credit_card_list);
        // This button switches between edit and normal mode rather than confirming anything.
        confirmButton.setOnClickListener(v -> toggleButtonLabel());
        setupScreen();
    }

    /**
     * Finds the title, subtitle and icon inside the container, so the container must hold those
     * ids. It registers this activity as the container's click listener, which routes taps to
     * onClick.
     */
    public void bindOptionRow(ViewGroup container, int resource, String text, String selectedText, int gravity, int textColorResource) {
        TextView title = (TextView) ViewUtils.bindView(container, R.id.tv_title);
        TextView currentSelected = (TextView) ViewUtils.bindView(container, R.id.tv_currently_selected);
        ImageView icon = (ImageView) ViewUtils.bindView(container, R.id.iv_icon);

        title.setText(text);
        icon.setImageResource(resource);

        if (StringUtils.isNotBlank(selectedText)) {
            currentSelected.setVisibility(View.VISIBLE);
            currentSelected.setText(selectedText);
            currentSelected.setGravity(gravity);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
            // selection keep the same layout.
            currentSelected.setVisibility(View.INVISIBLE);
        }
        container.setOnClickListener(this);
    }

    protected void setupScreen() {
        toolbar.setTitle(R.string.listing_funds_availability_credit_card);
        // The label starts as the edit string, so isEditing is false at first. The button stays
        // hidden unless some card lacks a Braintree id.
        confirmButton.setText(R.string.edit);
        confirmButton.setEnabled(true);
        confirmButton.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(i -> onBackPressed());

        // Only the first stored listing session is used; it feeds the analytics data in
        // getContextData.
        listingSession = ((NewListingSession) dataStoreProvider.getNewListingSessionStore().first());
        serviceFee = getIntent().getDoubleExtra(BundleExtras.SERVICE_FEE.getKey(), 0.1);
        selectedCard = (CreditCard) getIntent().getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());

        @SuppressWarnings("unchecked")
        ArrayList<CreditCard> savedCards = (ArrayList<CreditCard>) getIntent().getSerializableExtra(BundleExtras.CREDIT_CARDS.getKey());
        // A null or empty extra leaves the empty list in place and the edit button hidden.
        if (savedCards != null && savedCards.size() > 0) {
            creditCards = savedCards;
            // Editing is only offered when at least one card has no Braintree id
            for (CreditCard card : savedCards) {
                if (StringUtils.isBlank(card.getBraintreeId())) {
                    confirmButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // A null selected text makes bindOptionRow hide the subtitle of the add-card row.
        addOptionRow(addCardToggle, R.drawable.icon_credit_card, resources.getString(R.string.new_card), null, 0);
        // The cards are already known from the intent, so the body is shown and the progress bar
        // is hidden at once.
        ViewUtils.setVisibility(cardContainer, R.id.body, View.VISIBLE);
        ViewUtils.setVisibility(cardContainer, R.id.progress_bar, View.GONE);

        cardAdapter = new CreditCardListAdapter(this, resources, selectedCard);
        // The auto-measuring manager, together with nested scrolling turned off below, lets the
        // list size itself to its content inside the card container.
        RecyclerView.LayoutManager cardManager = new AutoMeasureNoScrollLinearLayoutManager(this, AutoMeasureNoScrollLinearLayoutManager.VERTICAL, false);
        cardList.setLayoutManager(cardManager);
        cardList.setAdapter(cardAdapter);
        cardList.setNestedScrollingEnabled(false);

        cardAdapter.setLoading(false);
        cardAdapter.setCreditCards(creditCards);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the time elapsed since the trace started in onCreate.
        Long duration = performanceManager.stopTrace(PerformanceTrace.LISTING_CREDIT_CARD);
        sessionManager.trackLoadTime(getPageName(), duration);
        sessionManager.trackPageView(this);
    }

    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager.createContextData(getContext(), this, new AppVersion(), new AppType());
        // Each non-base event of this page gets a listing-specific value built from the shared
        // session.
        for (AnalyticsTrackingEvent event : getPageName().getNonBaseEvents()) {
            data.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, event));
        }
        return data;
    }

    @Override
    public PageName getPageName() {
        return PageName.LISTING_SELECT_CREDIT_CARD;
    }

    @Override
    public String getScreenName() {
        return getPageName().getPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results for any other request code are ignored here.
        if (requestCode == RequestCode.CREDIT_CARD.getCode()) {
            onNewCardResult(resultCode, intent);

        } else if (requestCode == RequestCode.EDIT_CREDIT_CARD.getCode()) {
            onEditCardResult(resultCode, intent);
        }
    }

    private void onNewCardResult(int resultCode, Intent intent) {
        // A cancelled result or one without a card leaves the screen open. On success, the
        // returned intent is reused, so the caller gets the new card plus the full list.
        if (resultCode == RESULT_OK && intent.hasExtra(BundleExtras.CREDIT_CARD.getKey())) {
            CreditCard creditCard = (CreditCard) intent.getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());
            creditCards.add(creditCard);
            intent.putExtra(BundleExtras.CREDIT_CARDS.getKey(), creditCards);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    private void onEditCardResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && intent.hasExtra(BundleExtras.CREDIT_CARD.getKey())) {
            CreditCard creditCard = (CreditCard) intent.getSerializableExtra(BundleExtras.CREDIT_CARD.getKey());
            // If the selected card is found, for example at index 1 of 3, it is removed and the
            // edit goes back in at index 1, keeping the order. If it is not found, the edit is
            // inserted at size-1, which is just before the current last card.
            int cardIndex = creditCards.indexOf(selectedCard);
            if (cardIndex < 0) {
                cardIndex = creditCards.size()-1;
            } else {
                // Replace the edited card in place
                creditCards.remove(cardIndex);
            }
            creditCards.add(cardIndex, creditCard);
            // The adapter is given the list again so that it redraws the replaced row.
            cardAdapter.setCreditCards(creditCards);
        }
    }

    @Override
    public void onRefresh() {
        //do nothing
    }

    @Override
    public void addOptionRow(ViewGroup optionsLayout, int resource, String text, String selectedText, int textColorResource) {
        // The gravity is fixed to left or start for every option row built through this view
        // method.
        bindOptionRow(optionsLayout, resource, text, selectedText, Gravity.LEFT | Gravity.START, textColorResource);
    }

    @Override
    public void onCardSelected(CreditCard creditCard) {
        // Stored before branching so that an edit result can locate this card in the list.
        selectedCard = creditCard;

        // Only cards without a Braintree id, tapped while in edit mode, open the editor. Every
        // other tap returns the selection immediately.
        if (StringUtils.isBlank(creditCard.getBraintreeId()) && isEditing()) {
            Intent activityIntent = new Intent(this, CreditCardActivity.class);
            activityIntent.putExtra(BundleExtras.CREDIT_CARD.getKey(), creditCard);
            activityIntent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.LISTING);
            startActivityForResultOnUi(activityIntent, null, RequestCode.EDIT_CREDIT_CARD.getCode());

        } else {
            Intent data = new Intent();
            data.putExtra(BundleExtras.CREDIT_CARD.getKey(), selectedCard);
            data.putExtra(BundleExtras.CREDIT_CARDS.getKey(), creditCards);
            setResult(RESULT_OK, data);
            // Ends the activity after any running exit transition instead of cutting it off.
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public boolean isEditing() {
        // Edit mode holds exactly while the button shows the localized done string; changing that
        // label's text elsewhere changes this result.
        return confirmButton.getText().toString().contentEquals(resources.getString(R.string.done));
    }

    @Override
    public void onClick(View v) {
        // In setupScreen only the add-card row is bound through bindOptionRow, so it is the only
        // view expected here.
        if (v == addCardToggle) {
            // The toggle is unchecked before leaving so it does not appear checked when the user
            // returns.
            addCardToggle.setChecked(false);
            Intent intent = new Intent(this, CreditCardActivity.class);
            intent.putExtra(BundleExtras.USER_FLOW.getKey(), UserFlow.LISTING);
            intent.putExtra(BundleExtras.SERVICE_FEE.getKey(), serviceFee);
            startActivityForResultOnUi(intent, null, RequestCode.CREDIT_CARD.getCode());
        }
    }

    private void toggleButtonLabel() {
        // The label flips between the edit and done strings, and every row is rebound after the
        // mode change.
        confirmButton.setText(isEditing() ? R.string.edit : R.string.done);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public BasePresenter getPresenter() {
        // This screen uses no presenter and always returns null.
        return null;
    }

    @NonNull
    @Override
    public Context getContext() {
        // The activity serves as its own context for the view interface.
        return this;
    }

    @Override
    public void onDataReady() {
        //Nothing to listen to
    }

    @Override
    public void updateSelectedPayment(@NonNull View view) {
        //Nothing to listen to
    }

    @Override
    public void onCardsLoaded() {
        //Nothing to listen to
    }

    @Override
    public void onPaymentStarted() {
        //Nothing to listen to
    }

    @Override
    public void onPaymentError() {
        //Nothing to listen to
    }

    @Override
    public void onPaymentSuccess() {
        //Nothing to listen to
    }

    @Override
    public void onPaymentCancelled() {
        //Nothing to listen to
    }
}
