package com.dalrania.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.android.utils.AppType;
import com.dalrania.android.utils.AppVersion;
import com.dalrania.android.utils.BundleExtras;
import com.dalrania.android.utils.StringUtils;
import com.dalrania.android.utils.ViewUtils;
import com.dalrania.common.utils.AnalyticsHelper;
import com.dalrania.model.entities.PerformanceTrace;
import com.dalrania.model.entities.TicketAttribute;
import com.dalrania.model.entities.TicketDisclosure;
import com.dalrania.model.entities.TicketType;
import com.dalrania.model.entities.analytics.AnalyticsTrackingEvent;
import com.dalrania.model.entities.analytics.ContextData;
import com.dalrania.model.entities.analytics.PageName;
import com.dalrania.model.entities.session.NewListingSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AttributesAdapter;
import unnamed.BasePresenter;
import unnamed.DeliveryFormatAdapter;
import unnamed.DisclosuresAdapter;
import unnamed.QuantityAdapter;
import unnamed.SpacingItemDecoration;
import unnamed.TicketSelectionListener;
import unnamed.ViewAnimations;

/**
 * Form for the ticket type, quantity, section, row, seat numbers, disclosures and attributes of a
 * new listing. The values go back to the caller as result extras. Ticket type positions are used
 * throughout as 0 for none selected, 1 for specific seats and 2 for general admission.
 */
public class AddTicketsActivity extends VsBaseAuthActivity implements TicketSelectionListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    // views bound in onCreate
    ViewGroup rootLayout;
    Toolbar toolbar;
    TextView submitButton;
    CardView infoCard;
    Spinner ticketTypeSpinner;
    Spinner quantitySpinner;
    ViewGroup detailsContainer;
    ViewGroup seatNumbersContainer;
    ViewGroup seatInputsContainer;
    TextInputLayout sectionLayout;
    TextInputLayout rowLayout;
    TextView seatNumbersHint;
    ViewGroup disclosuresContainer;
    ViewGroup attributesContainer;

    // View fields
    private EditText sectionEdit;
    private TextView sectionError;
    private EditText rowEdit;
    private TextView rowError;
    // disclosures list
    private DisclosuresAdapter disclosuresAdapter;
    // attributes list
    private AttributesAdapter attributesAdapter;
    private TextView attributesToggle;
    // other support UI elements
    private List<TextInputLayout> seatLayouts = new ArrayList<>();
    private List<TextView> seatErrors = new ArrayList<>();
    private Dialog infoDialog;

    // data fields
    private NewListingSession listingSession;
    /**
     * Parallel to seatLayouts, seatErrors and the children of seatInputsContainer. All four keep
     * the same length and order, with one entry per seat input and "" for an empty input.
     */
    private ArrayList<String> seatNumbers = new ArrayList<>();
    private ArrayList<String> selectedAttributes = new ArrayList<>();
    private ArrayList<String> selectedDisclosures = new ArrayList<>();

    private int ticketTypeIndex = 0;
    /**
     * True means seat numbers are required. It is set by updateSeatHints and read by
     * validateAndSubmit.
     */
    private boolean seatNumbersValid = true;

    /**
     * Add a section of the UI for seat number input.
     *
     * @param index the index to add at
     */
    private void addSeatInputAt(int index) {
        // if we have a seat number for the new item, use this to fill in the edit text
        if (listingSession != null && listingSession.getSeatNumbers() != null && listingSession.getSeatNumbers().size() > index) {
            insertSeatInput(index, listingSession.getSeatNumbers().get(index));
        } else {
            insertSeatInput(index, null);
        }
    }

    /**
     * Inserts the input and its entries in every parallel list at the same index, so the lists
     * stay aligned.
     */
    private void insertSeatInput(int index, String value) {
        // inflate the view from the layout file
        TextInputLayout seatInput = (TextInputLayout) getLayoutInflater()
                .inflate(R.layout.item_seat_input, seatInputsContainer, false);

        // find the error view we'll need to change the text on if the input isn't valid
        TextView error = ViewUtils
                .setTextViewText(seatInput, R.id.seat_number_error, R.string.error_missing_seat_number);

        // set the input's hint
        seatInput.setHint(resources.getString(R.string.hint_seat_number));

        // A blank value still gets an entry, because the watcher calls set, which needs the index
        // to exist.
        if (StringUtils.isNotBlank(value)) {
            seatNumbers.add(index, value);
            seatInput.getEditText().setText(value);
        } else {
            // update the seat numbers by adding an empty string at index
            seatNumbers.add(index, "");
        }
        // add listener so we update when the user enters a seat number
        SeatNumberWatcher watcher = new SeatNumberWatcher(index);
        // The listener is attached after setText, so a prefilled value does not fire it.
        seatInput.getEditText().addTextChangedListener(watcher);
        // add the view to various UI structures for future reference
        seatLayouts.add(index, seatInput);
        seatErrors.add(index, error);
        seatInputsContainer.addView(seatInput, index);
    }

    /**
     * Updates the UI with the correct number of seat inputs, and updates the hints based on the ticket type
     *
     * @param numberOfExtraSeats the selected quantity position, starting with 0 for 1 seat
     */
    private void updateSeatCount(int numberOfExtraSeats) {
        // Spinner position 0 means one seat, so position 3 gives 4 seats. Going from 2 seats to 4
        // adds inputs at indices 2 and 3.
        int newCount = numberOfExtraSeats + 1;
        int current = seatLayouts.size();

        if (newCount > current) {
            // add additional seats
            for (int i = current; i < newCount; i++) {
                addSeatInputAt(i);
                if (i == newCount - 1) {
                    // after adding the last seat, mark the new last input as "done"
                    TextInputEditText editText = (TextInputEditText) ViewUtils.bindView(seatInputsContainer
                            .getChildAt(i), R.id.content);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
            }

            // switch the previously last item in the list to "next"
            // since we know that there is at least one seat number edit text, current will always be > 0
            TextInputEditText editText = (TextInputEditText) ViewUtils.bindView(seatInputsContainer
                    .getChildAt(current - 1), R.id.content);
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            ViewAnimations.Companion.expand(seatNumbersContainer);

        } else if (newCount < current) {
            // remove additional seats
            for (int i = current - 1; i >= newCount; i--) {
                // Removal runs from the highest index down, so each index stays valid while the
                // lists shrink.
                removeSeatInput(i);
            }

            // update the last item in the list
            // since we know that there is at least one seat number edit text, newCount will always be > 0
            TextInputEditText editText = (TextInputEditText) ViewUtils.bindView(seatInputsContainer
                    .getChildAt(newCount - 1), R.id.content);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            ViewAnimations.Companion.expand(seatNumbersContainer);
        }

        // This runs on both paths and when the count is unchanged, so the hints always match the
        // current ticket type.
        updateSeatHints();
    }

    /**
     * Update the form based on the ticket type
     *
     * @param newTicketTypeIndex the currently selected index
     */
    private void onTicketTypeChanged(int newTicketTypeIndex) {
        ticketTypeIndex = newTicketTypeIndex;
        switch (ticketTypeIndex) {
            // Each case checks visibility first, so collapse or expand only animates a container
            // that is changing state.
            case 0: // hasn't been selected
                // disable the submit button
                submitButton.setEnabled(false);
                // hide everything else, since we don't have anything meaningful yet
                if (detailsContainer.getVisibility() == View.VISIBLE) {
                    ViewAnimations.Companion.collapse(detailsContainer);
                }
                if (seatNumbersContainer.getVisibility() == View.VISIBLE) {
                    ViewAnimations.Companion.collapse(seatNumbersContainer);
                }
                break;
            case 1: // specific seats
                // enable the submit button
                submitButton.setEnabled(true);
                // update the hints for seat-specific listings
                sectionLayout.setHint(resources.getString(R.string.hint_section));
                rowLayout.setHint(resources.getString(R.string.hint_row));
                // make the details section visible since this is what we want
                if (detailsContainer.getVisibility() == View.GONE) {
                    ViewAnimations.Companion.expand(detailsContainer);
                }
                if (seatNumbersContainer.getVisibility() == View.GONE) {
                    ViewAnimations.Companion.expand(seatNumbersContainer);
                }
                // finally, update the seat hints
                updateSeatHints();
                break;
            // Section and row are not validated for GA, so any section, row or seat error labels
            // left from a specific-seats attempt are hidden.
            case 2: // general admission
                // enable the submit button
                submitButton.setEnabled(true);
                // clear any error labels
                showLabelViews();
                // update the hints & fields based on GA listings
                sectionLayout.setHint(resources.getString(R.string.hint_section_ga));
                rowLayout.setHint(resources.getString(R.string.hint_row_ga));
                // make sure the seat numbers section is visible
                if (seatNumbersContainer.getVisibility() == View.GONE) {
                    ViewAnimations.Companion.expand(seatNumbersContainer);
                }
                // make the details section visible since this is what we want
                if (detailsContainer.getVisibility() == View.GONE) {
                    ViewAnimations.Companion.expand(detailsContainer);
                }
                updateSeatHints();
                break;
        }
        // The page name depends on ticketTypeIndex, so state is tracked only after the index is
        // updated.
        sessionManager.trackPageView(getPageName(), null);
    }

    /**
     * Fades out the section, row and seat error labels.
     */
    private void showLabelViews() {
        ViewAnimations.Companion.fadeOut(sectionError, 300L, null);
        ViewAnimations.Companion.fadeOut(rowError, 300L, null);

        for (int i = 0; i < seatErrors.size(); i++) {
            ViewAnimations.Companion.fadeOut(seatErrors.get(i), 300L, null);
        }
    }

    private void removeSeatInput(int index) {
        seatNumbers.remove(index);
        seatLayouts.remove(index);
        seatErrors.remove(index);
        seatInputsContainer.removeViewAt(index);
    }

    private class SeatNumberWatcher implements TextWatcher {

        private int seatIndex;

        SeatNumberWatcher(int seatIndex) {
            this.seatIndex = seatIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            seatNumbers.set(seatIndex, s.toString());
            // In GA, the first non-blank seat number makes every seat required, so the hints are
            // recomputed on each edit.
            if (ticketTypeIndex == 2) {
                updateSeatHints();
            }
        }
    }

    ////////////////////////////////////////////////////////////
    ///                     UI functionality
    ////////////////////////////////////////////////////////////

    private void setupAttributes() {
        // set toggle
        attributesToggle = (TextView) ViewUtils.bindAndAddClickListener(attributesContainer, R.id.toggle, this);
        attributesToggle.setVisibility(View.VISIBLE);
        // list of attribute options
        RecyclerView recyclerView = (RecyclerView) ViewUtils.bindView(attributesContainer, R.id.recycler_view);
        // set titles
        ViewUtils.setTextViewText(attributesContainer, R.id.title, R.string.title_extra_info);
        ViewUtils.setTextViewText(attributesContainer, R.id.subtitle, R.string.subtitle_extra_info);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(2);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = resources.getDimensionPixelSize(R.dimen.padding_small);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        attributesAdapter = new AttributesAdapter(this);
        recyclerView.setAdapter(attributesAdapter);

    }

    private void setupDisclosures() {
        ViewUtils.setVisibility(disclosuresContainer, R.id.toggle, View.GONE);
        RecyclerView recyclerView = (RecyclerView) ViewUtils.bindView(disclosuresContainer, R.id.recycler_view);

        ViewUtils.setTextViewText(disclosuresContainer, R.id.title, R.string.title_disclosures);
        ViewUtils.setTextViewText(disclosuresContainer, R.id.subtitle, R.string.subtitle_disclosures);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(2);
        recyclerView.setLayoutManager(layoutManager);

        // add spacing between items
        int spacing = resources.getDimensionPixelSize(R.dimen.padding_small);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));

        disclosuresAdapter = new DisclosuresAdapter(this);
        recyclerView.setAdapter(disclosuresAdapter);
    }

    private void setupForm() {
        sectionEdit = (EditText) ViewUtils.bindView(sectionLayout, R.id.content);
        sectionError = ViewUtils.setTextViewText(sectionLayout, R.id.seat_number_error, R.string.error_missing_section);

        rowEdit = (EditText) ViewUtils.bindView(rowLayout, R.id.content);
        rowError = ViewUtils.setTextViewText(rowLayout, R.id.seat_number_error, R.string.error_missing_row);

        // The array order must match positions 0, 1 and 2 as used by onTicketTypeChanged,
        // getPageName and initialize.
        String[] ticketTypeStrings = resources.getStringArray(R.array.add_tickets_qty);
        DeliveryFormatAdapter ticketTypeAdapter = new DeliveryFormatAdapter(this, R.layout.spinner_item_compat, ticketTypeStrings);
        ticketTypeSpinner.setAdapter(ticketTypeAdapter);
        ticketTypeSpinner.setOnItemSelectedListener(this);

        TextView moreInfo = (TextView) ViewUtils.bindAndAddClickListener(infoCard, R.id.more_info, this);
        moreInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_info_green, 0);

        String seatNumberHelper = resources.getString(R.string.hint_seat_number_help);
        SpannableString spanString = new SpannableString(seatNumberHelper);
        // Bolds the text before the phrase "Seat numbers". The string must contain that phrase,
        // since indexOf returns -1 otherwise and setSpan rejects an end before the start.
        spanString.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                seatNumberHelper.indexOf("Seat numbers"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        seatNumbersHint.setText(spanString);

        // Quantities run from 1 to 20, and the spinner position is the quantity minus 1.
        List<Integer> counts = new ArrayList<>(20);
        for (int i = 1; i <= 20; i++) {
            counts.add(i);
        }

        QuantityAdapter quantityAdapter = new QuantityAdapter(this, R.layout.spinner_item_compat, counts);
        quantitySpinner.setAdapter(quantityAdapter);
        quantitySpinner.setOnItemSelectedListener(this);


        // Starts with exactly one input, so updateSeatCount can always rely on a child at current
        // - 1.
        seatInputsContainer.removeAllViews();
        // add empty seat input slot
        addSeatInputAt(0);
    }

    /** Updates the hints on the seat inputs. For GA tickets, seat numbers are only required once at least one of them has been entered; otherwise they always are. */
    public void updateSeatHints() {
        // Reset first. For GA with every seat blank it stays false, and every hint reads optional.
        seatNumbersValid = false;
        // only iterate over the seat numbers array if we have a GA ticket
        if (ticketTypeIndex == 2) {
            for (String seatNumber : seatNumbers) {
                if (StringUtils.isNotBlank(seatNumber)) {
                    seatNumbersValid = true;
                    break;
                }
            }
        } else {
            // seat numbers are always required for other ticket types
            seatNumbersValid = true;
        }

        for (TextInputLayout layout : seatLayouts) {
            int stringId = seatNumbersValid ? R.string.hint_seat_number : R.string.hint_seat_number_optional;
            layout.setHint(resources.getString(stringId));
        }
    }

    @Override
    public String getScreenName() {
        return getPageName().getPage();
    }

    @Override
    public PageName getPageName() {
        switch (ticketTypeIndex) {
            case 1:
                return PageName.ADD_TICKETS_SPECIFIC_SEATS;
            case 2:
                return PageName.ADD_TICKETS_GA;
            case 0:
            default:
                return PageName.ADD_TICKETS_INITIAL;
        }
    }

    @Override
    public ContextData getContextData() {
        ContextData data = sessionManager.createContextData(this, this, new AppVersion(), new AppType());

        // Adds one listing analytics object per non-base event of the current page.
        for(AnalyticsTrackingEvent event: getPageName().getNonBaseEvents()){
            data.put(event, AnalyticsHelper.INSTANCE.getListingAnalyticsEventObject(dateUtils, listingSession, event));
        }
        return data;
    }

    public void validateAndSubmit() {
        boolean valid = true;
        boolean hasErrors;

        if (ticketTypeIndex == 1) {
            // section and row are required for specific seats
            hasErrors = StringUtils.isBlank(StringUtils.getString(sectionEdit));
            if (hasErrors) {
                // we have errors, animate the error message
                ViewAnimations.Companion.fadeIn(sectionError, 300L, null);

                valid = false;
            } else {
                // no errors, hide the error label
                ViewAnimations.Companion.fadeOut(sectionError, 300L, null);
            }

            hasErrors = StringUtils.isBlank(StringUtils.getString(rowEdit));
            if (hasErrors) {
                ViewAnimations.Companion.fadeIn(rowError, 300L, null);

                valid = false;
            } else {
                ViewAnimations.Companion.fadeOut(rowError, 300L, null);
            }
        }

        // only validate the seat numbers if they are required
        if (ticketTypeIndex != 0 && seatNumbersValid) {
            // every seat number must be filled in and unique
            Set<String> seatNumbers = new HashSet<>();
            // This is skipped when no type is selected, or for GA with every seat blank. Blank and
            // repeated seats are flagged, but the first occurrence of a repeated number passes.
            // For example, "12", "12", "" flags index 1 as a duplicate and index 2 as missing.
            for (int i = 0; i < this.seatNumbers.size(); i++) {
                String seatNumber = this.seatNumbers.get(i);
                if (StringUtils.isBlank(seatNumber)) {
                    // then we have an error since all seat numbers must be filled in
                    // first step is to reset error
                    seatErrors.get(i).setText(R.string.error_missing_seat_number);
                    // animate the textview indicating the error
                    ViewAnimations.Companion.fadeIn(seatErrors.get(i), 300L, null);
                    valid = false;
                } else if (seatNumbers.contains(seatNumber)) {
                    // we have a duplicate seat number in here, let the user know
                    ViewAnimations.Companion.fadeIn(seatErrors.get(i), 300L, null);
                    // reset text in case it was different than duplicate seat number
                    seatErrors.get(i).setText(R.string.error_duplicate_seat_number);
                    valid = false;
                } else {
                    // no duplicates, add the seat number and move on to validate everything else
                    seatNumbers.add(seatNumber);
                    // valid seat, hide any error label left from an earlier attempt
                    ViewAnimations.Companion.fadeOut(seatErrors.get(i), 300L, null);
                }
            }
        }


        // if nothing has caused us to fail validation, try to submit
        if (valid) {
            // Only a fully valid form finishes with RESULT_OK. Any invalid field leaves the
            // activity open with its errors shown.
            finishWithResult(RESULT_OK, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns all entered values, only with RESULT_CANCELED.
        finishWithResult(RESULT_CANCELED, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The trace is started in onCreate, so this load time covers setup through resume.
        Long loadTime = performanceManager.stopTrace(PerformanceTrace.ADD_TICKETS);
        sessionManager.trackLoadTime(getPageName(), loadTime);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toggle) {
            attributesAdapter.toggleExpanded();
            updateAttributesToggle();
        } else if (view.getId() == R.id.more_info) {
            infoDialog.show();
        } else if (view.getId() == R.id.dismiss_button) {
            infoDialog.dismiss();
        }
    }

    public void finishWithResult(int result, boolean finish) {
        // package data into extras
        Intent intent = new Intent();
        // Any index other than 2, including 0, is reported as specific seats.
        intent.putExtra(
                BundleExtras.TICKET_TYPE.getKey(),
                (ticketTypeIndex == 2
                        ? TicketType.GA
                        : TicketType.SPECIFIC_SEATS
                ).getDisplayString()
        );
        intent.putExtra(BundleExtras.SECTION.getKey(), StringUtils.getString(sectionEdit));
        intent.putExtra(BundleExtras.ROW.getKey(), StringUtils.getString(rowEdit));
        // Equals the quantity spinner position plus one.
        intent.putExtra(BundleExtras.QUANTITY.getKey(), seatLayouts.size());
        // May hold "" entries when seat numbers were optional or when cancelling, since no
        // validation runs then.
        intent.putStringArrayListExtra(BundleExtras.SEAT_NUMBERS.getKey(), seatNumbers);
        intent.putStringArrayListExtra(BundleExtras.DISCLOSURES.getKey(), selectedDisclosures);
        intent.putStringArrayListExtra(BundleExtras.ATTRIBUTES.getKey(), selectedAttributes);
        setResult(result, intent);
        if (finish) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            this.finish();
        }
    }

    @Override
    public void onDisclosureSelected(TicketDisclosure disclosure, boolean isSelected) {
        if (isSelected) {
            selectedDisclosures.add(disclosure.getDisplay());
        } else {
            // remove drops only the first equal entry. These lists hold display strings, not the
            // disclosure or attribute objects.
            selectedDisclosures.remove(disclosure.getDisplay());
        }
    }

    @Override
    public void onAttributeSelected(TicketAttribute attribute, boolean isSelected) {
        if (isSelected) {
            selectedAttributes.add(attribute.getDisplay());
        } else {
            selectedAttributes.remove(attribute.getDisplay());
        }
    }

    private void updateAttributesToggle() {
        boolean expanded = attributesAdapter.isExpanded();
        attributesToggle.setText(expanded ? R.string.shipping_options_close : R.string.shipping_options_more);
    }

    protected void initialize() {
        submitButton.setText(R.string.common_continue);

        toolbar.setTitle(R.string.activity_sell_tickets_add_tickets);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finishWithResult(RESULT_CANCELED, true));

        // May be null. The prefill below and addSeatInputAt both check for it.
        listingSession = (NewListingSession) dataStoreProvider.getNewListingSessionStore().first();
        // The order matters here. The spinner adapters and the first seat input must exist before
        // the selections below, and the list adapters before their selections are restored.
        setupForm();
        setupDisclosures();
        setupAttributes();

        // info dialog shown from the "more info" link
        View alertView = getLayoutInflater().inflate(R.layout.dialog_alert, null);

        infoDialog = new AlertDialog.Builder(this)
                .setView(alertView)
                .create();
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setCancelable(true);
        ViewUtils.setTextViewText(alertView, R.id.message, R.string.add_info_alert_text);
        ViewUtils.bindAndAddClickListener(alertView, R.id.dismiss_button, this);

        // set up form from session data
        if (listingSession != null) {
            if (listingSession.getTicketType() != TicketType.UNKNOWN) {
                switch (listingSession.getTicketType()) {
                    case GA:
                        // The spinner positions match the ticket type array: 2 for GA and 1 for
                        // specific seats.
                        ticketTypeSpinner.setSelection(2);
                        break;
                    case SPECIFIC_SEATS:
                        ticketTypeSpinner.setSelection(1);
                        break;
                }
                // Position 0, one seat, is the default, so only larger quantities need a
                // selection. The inputs added through onItemSelected then prefill from the
                // session's seat numbers.
                if (listingSession.getQuantity() > 1) {
                    quantitySpinner.setSelection(listingSession.getQuantity() - 1);
                }

                if (StringUtils.isNotBlank(listingSession.getSection())) {
                    sectionEdit.setText(listingSession.getSection());
                }
                if (StringUtils.isNotBlank(listingSession.getRow())) {
                    rowEdit.setText(listingSession.getRow());
                }
            } else {
                ticketTypeSpinner.setSelection(0);
            }

            if (listingSession.getDisclosures() != null) {
                disclosuresAdapter.setSelectedDisclosures(listingSession.getDisclosures());
            }
            if (listingSession.getAttributes() != null) {
                List<String> attributes = listingSession.getAttributes();
                // Attributes are restored only when at least one entry is non-blank. An all-blank
                // list leaves the adapter and the toggle text untouched.
                boolean hasValidAttributes = false;
                for (String attr : attributes) {
                    if (StringUtils.isNotBlank(attr)) {
                        hasValidAttributes = true;
                        break;
                    }
                }

                if (hasValidAttributes) {
                    attributesAdapter.setSelectedAttributes(attributes);
                    updateAttributesToggle();
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both spinners share this listener, so the view id tells them apart.
        switch (adapterView.getId()) {
            case R.id.quantity_spinner:
                updateSeatCount(position);
                break;
            case R.id.ticket_type_spinner:
                onTicketTypeChanged(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace is started before the layout is inflated, and onResume stops it.
        performanceManager.startTrace(PerformanceTrace.ADD_TICKETS);
        setContentView(R.layout.activity_add_tickets);
        rootLayout = (ViewGroup) ViewUtils.bindView(this, R.id.add_tickets_root);
        toolbar = (Toolbar) ViewUtils.bindView(this, R.id.toolbar);
        submitButton = (TextView) ViewUtils.bindView(this, R.id.submit_button);
        infoCard = (CardView) ViewUtils.bindView(this, R.id.info_card);
        ticketTypeSpinner = (Spinner) ViewUtils.bindView(this, R.id.ticket_type_spinner);
        quantitySpinner = (Spinner) ViewUtils.bindView(this, R.id.quantity_spinner);
        detailsContainer = (ViewGroup) ViewUtils.bindView(this, R.id.details_container);
        seatNumbersContainer = (ViewGroup) ViewUtils.bindView(this, R.id.seat_numbers_container);
        seatInputsContainer = (ViewGroup) ViewUtils.bindView(this, R.id.seat_input_container);
        sectionLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.section_input);
        rowLayout = (TextInputLayout) ViewUtils.bindView(this, R.id.row_input);
        seatNumbersHint = (TextView) ViewUtils.bindView(this, R.id.seat_numbers_hint);
        disclosuresContainer = (ViewGroup) ViewUtils.bindView(this, R.id.disclosures_container);
        attributesContainer = (ViewGroup) ViewUtils.bindView(this, R.id.attributes_container);

        submitButton.setOnClickListener(view -> {
            validateAndSubmit();
        });

        initialize();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroyView() {
    }
}
