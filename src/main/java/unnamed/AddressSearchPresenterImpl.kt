/*
 * An EditText watcher pushes each non-blank, trimmed query into a PublishSubject. The subject's
 * stream waits for 300 ms of quiet, and switchMap drops any request still pending for older text
 * once newer text arrives. A failed request turns into an empty list inside switchMap, so one
 * failure does not end the stream. Detail lookups are kept in their own CompositeDisposable, which
 * stop clears; the text stream's subscription stays in the other one. Each attachTextWatcher call
 * adds one more subscription and one more watcher.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dalrania.android.R
import com.dalrania.android.utils.AddressUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.google.AutocompletePrediction
import com.dalrania.model.entities.google.Status
import com.dalrania.model.rest.google.GooglePlacesRestClient
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Typed text, after a short pause, goes to Places autocomplete near [LatLng] (one session token per search); blank
 * text hides the list. A chosen prediction's details become the address the form opens with; if they can't be had,
 * the prediction's own terms are used.
 */
class AddressSearchPresenterImpl(
    private val view: AddressSearchView,
    private val logger: VSLogger,
    private val googlePlacesRestClient: GooglePlacesRestClient
) : AddressSearchPresenter {

    private val disposables = CompositeDisposable()
    private val detailRequests = CompositeDisposable()
    private val queries = PublishSubject.create<String>()
    /**
     * Created once per presenter and passed to both the autocomplete and the details calls.
     */
    private val sessionToken: UUID = UUID.randomUUID()

    override fun attachTextWatcher(editText: EditText, latLng: LatLng?) {
        // When no position is known, latitude 0 and longitude 0 are sent.
        val location = latLng ?: LatLng(0.0, 0.0)
        disposables.add(queries
            .debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            .switchMap { query ->
                googlePlacesRestClient.getAddressAutocomplete(sessionToken, query, location)
                    .subscribeOn(Schedulers.io())
                    .map { response -> if (response.status == Status.OK) response.predictions.orEmpty() else emptyList() }
                    .onErrorReturn { e ->
                        logger.e(e, "Places autocomplete failed")
                        // The error is caught inside switchMap rather than downstream, so the
                        // outer subscription stays alive for the next query.
                        emptyList()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ predictions ->
                view.onDataLoaded()
                // The field is checked again because it may have been cleared while this answer
                // was in flight. A blank field keeps the list hidden even when predictions
                // arrived.
                if (predictions.isEmpty() || editText.text.isNullOrBlank()) view.hidePredictions() else view.showPredictions(predictions)
            }, { e -> logger.e(e, "Places autocomplete failed") }))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so text of only spaces counts as empty and never reaches
                // the subject.
                val query = s?.toString().orEmpty().trim()
                if (query.isEmpty()) {
                    view.setClearIcon(R.drawable.ic_search_filled)
                    view.hidePredictions()
                } else {
                    view.setClearIcon(R.drawable.ic_close_black)
                    view.showLoading()
                    // showLoading runs on every edit, but onDataLoaded runs only for an answer
                    // that survives both debounce and switchMap.
                    queries.onNext(query)
                }
            }
        })
    }

    override fun loadPredictionDetails(prediction: AutocompletePrediction?) {
        val placeId = prediction?.placeId
        // With no place id there is nothing to look up, so the view gets the prediction itself,
        // which may be null.
        if (placeId == null) {
            view.onPredictionSelected(prediction)
            return
        }
        view.showLoading()
        detailRequests.add(googlePlacesRestClient.getPlaceDetails(sessionToken, placeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view.hideLoading()
                val result = response.result
                // An OK status alone is not enough: a missing result also falls back to the
                // prediction.
                if (response.status == Status.OK && result != null) {
                    view.openManageAddress(AddressUtils.getAddressFromGooglePlaceDetails(result))
                } else {
                    view.onPredictionSelected(prediction)
                }
            }, { e ->
                logger.e(e, "Places details failed")
                view.hideLoading()
                view.onPredictionSelected(prediction)
            }))
    }

    override fun resume() {}

    override fun pause() {}

    override fun stop() {
        // Only pending detail lookups are cancelled here.
        detailRequests.clear()
    }

    private companion object {
        const val DEBOUNCE_MS = 300L
    }
}
