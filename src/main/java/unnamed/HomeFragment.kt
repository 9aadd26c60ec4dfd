package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrania.android.R
import com.dalrania.android.screen.main.TextPage
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.RegionUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Result
import com.dalrania.model.entities.today.rows.DataType
import com.dalrania.model.entities.today.rows.Greeting
import com.dalrania.model.entities.today.rows.LayoutDataModel
import com.dalrania.model.rest.v2.WebServicesRestClient
import dagger.android.support.DaggerFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * The home tab: the server's today layout for the user's region, row by row in priority order. The greeting
 * row shows its greeting; a row of the app's own lists shows the title and venue of each of its entries.
 */
class HomeFragment : DaggerFragment() {

    @Inject
    lateinit var webServicesRestClient: WebServicesRestClient

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var logger: VSLogger

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = TextPage(view)
        page.showLoading(getString(R.string.page_loading))
        disposables.add(loadSections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page.showSections(it, getString(R.string.home_empty)) }, {
                logger.e(it, "Home failed to load")
                page.showStatus(getString(R.string.page_load_error))
            }))
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.home_title)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun loadSections(): Single<List<TextPage.Section>> = Single.fromCallable {
        runBlocking {
            // The client hands its argument on as the layout's regionId query.
            val regionId = RegionUtils.getInstance().regionId.takeIf { it > 0 }
            when (val layout = webServicesRestClient.getTodayLayout(regionId)) {
                is Result.Success -> layout.data.items
                    .sortedBy { it.priority }
                    .map { row -> TextPage.Section(heading(row), entries(row)) }
                is Result.Error -> throw layout.throwable
                is Result.Loading -> emptyList()
            }
        }
    }

    private fun heading(row: LayoutDataModel): String? =
        if (row is Greeting) row.getGreetingText(dateUtils, resources) else row.title

    /** A row whose entries fail to load is shown with its heading only. */
    private suspend fun entries(row: LayoutDataModel): List<String> {
        // Gson leaves a row's missing dataSource null despite its type, as for the greeting row.
        val dataSource: String? = row.dataSource
        if (row.dataType !in DataType.VIVID_TYPES || dataSource.isNullOrBlank()) return emptyList()
        return when (val entries = webServicesRestClient.createGetRequestForVividItems(dataSource)) {
            is Result.Success -> entries.data.map { "${it.data.title} · ${it.data.venue}" }
            is Result.Error -> {
                logger.e(entries.throwable, "Home row $dataSource failed to load")
                emptyList()
            }
            is Result.Loading -> emptyList()
        }
    }
}
