/*
 * Presents a search dialog that turns typed text into either the saved place history or
 * autocomplete suggestions, and hands a chosen place back through placeCallback. Keystrokes flow
 * through two RxBinding streams: one toggles the clear button at once, and the other is debounced
 * and asks the injected SearchPresenter to load history or fetch suggestions. The presenter
 * answers through the SearchView methods here, which fill the SearchAdapter and the tips panel,
 * show loading or open error dialogs. Adapter clicks go back to the presenter, and a global layout
 * listener reshapes the screen while the soft keyboard is up.
 */
package app.search

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.SemanticError
import app.bottomsheet.BaseDialogFragment
import app.config.AppConfig
import app.util.attach as addTo
import app.util.transparentEffect as alpha
import util.requestFocusWithCursor
import util.screenHeight
import extension.tint as setTintColor
import app.permission.dpToPx
import app.permission.fragmentViewBinding
import actiondialog.InfoDialog
import actiondialog.InfoDialog as MessageBox
import com.jakewharton.rxbinding3.widget.textChanges
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogSearchBinding
import com.cylemex.autopass.domain.model.SearchViewModel
import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.page.voice_search.VoiceSearchTutorialActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit
import util.openUrl
import decoration.ItemSpacingDecoration as SpaceItemDecoration
import com.cylemex.autopass.page.voice_search.VoiceSearchActivity

class   SearchDialogFragment :     BaseDialogFragment(), SearchView {

    private val binding by fragmentViewBinding(DialogSearchBinding::bind)
    /**
     * Koin builds the presenter with this fragment passed as its parameter, so the presenter can
     * call back into the SearchView methods below.
     */
    private val viewModel by inject<SearchPresenter> { parametersOf(this) }

    /**
     * Receives the chosen place's title, subtitle and position just before the dialog dismisses;
     * it defaults to a no-op, so leaving it unset is allowed.
     */
    var placeCallback:        (title: String, subtitle: String, position: Position) -> Unit = {_,_,_ ->}
    /**
     * Runs from onDestroyView, so it fires whenever the dialog's view is torn down, whether after
     * a pick, the back button or any other dismiss.
     */
    var dismissAction: () -> Unit = {}

    /**
     * Created in onCreate only when a context exists; every use goes through ?., so without an
     * adapter the list updates do nothing.
     */
    private var adapter: SearchAdapter? = null

    /**
     * UI Actions
     */

    override fun showLoading3() {
        // The progress bar takes the back button's place; INVISIBLE keeps the button's space so
        // the header does not shift while loading.
        binding.progressBar.visibility = View.VISIBLE
        binding.back.visibility = View.INVISIBLE
    }

    override fun hideLoading2() {
        binding.progressBar.visibility = View.GONE
        binding.back.visibility = View.VISIBLE
    }

    override fun showTutorial() {
        // Clears the list first, so old results are not left showing under the connection-failure
        // message in the tips panel.
        adapter?.clear()
        binding.tips.visibility = View.VISIBLE
        binding.error.text = "連線失敗，請檢查網路設定狀況。"
        context?.let {
            binding.errorIcon.setImageDrawable(
                ContextCompat.getDrawable(it, R.drawable.ic_error_outline)
            )
        }
    }

    override fun showVoiceSearch() {
        dismiss()
        VoiceSearchTutorialActivity.start(requireActivity())
    }

    override fun showVoiceSearchTutorialPrompt() {
        dismiss()
        // onSearchClosed starts VoiceSearchActivity, so this path closes the dialog and opens the
        // voice search screen rather than its tutorial.
        onSearchClosed()
    }

    override fun showError(error: SemanticError) { // 處理不同的錯誤類型
        // Each listed error class gets its own titled dialog, and any other SemanticError falls to
        // the generic message; only UnknownSemanticError offers a second action, which opens
        // AppConfig.eventsUrl through openUrl.
        when (error) {
            is SemanticError.InvalidSemanticQuery -> {
                // MessageBox and InfoDialog are the same class imported under two names.
                MessageBox(requireActivity()) {
                    setTitle("已達到使用次數上限")
                    setMessage("您在時間內使用次數已達上限。為確保服務品質，請一小時後再試。感謝您的理解與支持。")
                    setPositiveText("知道了")
                }.show()}

            is SemanticError.EmptySemanticQuery -> {
                MessageBox(requireActivity()) {
                    setTitle("✨靈氣等待補給中✨")
                    setMessage("很抱歉，目前「車魔吉」測試版使用量已達極限，稍後將重新開放使用，感謝您的理解和耐心。")
                    setPositiveText("知道了")
                }.show()}

            is SemanticError.UnknownSemanticError -> {
                InfoDialog (requireActivity()){
                    setTitle("已達到免費使用上限")
                    setMessage("升級方案後即可繼續探索車魔吉的強大功能！")
                    setPositiveText("前往升級")
                    setPositiveClick {
                        this@SearchDialogFragment.requireContext().openUrl(AppConfig.eventsUrl)
                    }
                    setNegativeText("取消")
                    setNegativeClick {
                    }
                }.show()}

            else -> {
                MessageBox(requireActivity()) {
                    setTitle("發生錯誤")
                    setMessage("抱歉，發生未知錯誤，請稍後再試。")
                    setPositiveText("知道了")
                    setPositiveClick {

                    }
                }.show()}
        }
    }

    override fun showHistory(placeHistory: List<SearchViewModel.History>) {
        // An empty history swaps in the history icon and the no-history label; the adapter still
        // receives the empty list, so rows from an earlier search are cleared.
        if (placeHistory.isEmpty()) {
            binding.error.text = getString(R.string.label_no_history_data)
            context?.let {
                binding.errorIcon.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.ic_history)
                )
            }
            binding.tips.visibility = View.VISIBLE
        } else {
            binding.tips.visibility = View.GONE
        }
        adapter?.setItems(placeHistory)
    }

    override fun getSearchSessionId(): String {
        // Returns the raw text of the search field, so the value is empty until the user types.
        return binding.editSearch.text.toString()
    }

    /**
     * Reached both from the presenter and directly from the adapter's place and history listeners;
     * the callback runs before dismiss is called.
     */
    override fun showSearchedPlace(title: String, subTitle: String, position: Position) {
        placeCallback(title, subTitle, position)
        dismiss()
    }

    override fun showAutoComplete(
        keyword: String,
        predictions: List<AutoComplete.Prediction>
    ) {
        // A missing secondary text becomes an empty subtitle, so every row gets a non-null
        // subtitle; the matched substrings are passed through unchanged.
        val items = predictions.map {
            SearchViewModel.AutoComplete(
                placeId = it.placeId,
                title = it.structuredFormatting.mainText,
                subTitle = it.structuredFormatting.secondaryText ?: "",
                matchedSubstrings = it.structuredFormatting.matchedSubstrings
            )
        }
        adapter?.setItems(items)
        if (items.isEmpty()) {
            binding.error.text = getString(R.string.label_result_empty)
            context?.let {
                binding.errorIcon.setImageDrawable(
                    ContextCompat.getDrawable(it, R.drawable.ic_error_outline)
                )
            }
            binding.tips.visibility = View.VISIBLE
        } else {
            binding.tips.visibility = View.GONE
        }
    }

    /**
     * UI Setups
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = context?.let { SearchAdapter(context = it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = this.dialog
        val window = dialog?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.dialog_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = this.context
        // The as? cast yields null when there is no context or the service is not an
        // InputMethodManager, and the keyboard toggle below is then skipped.
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        binding.back.setOnClickListener { onBackClicked(it) }
        binding.imageClear.alpha()
        binding.imageClear.setOnClickListener { onClearClicked(it) }
        binding.progressBar.setOnClickListener { onProgressClicked(it) }
        val indeterminateDrawable = binding.progressBar.indeterminateDrawable
        indeterminateDrawable.setTintColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.indigo
            )
        )
        // RxBinding emits the current text as soon as it is subscribed, so the clear button is set
        // for the initial empty text too; this stream is not debounced, so the button follows each
        // keystroke.
        binding.editSearch.textChanges().subscribe { onTextChanged(it) }.addTo(this)
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it)

            binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(it)
            )
            // The adapter is attached only inside this context check, matching the condition under
            // which onCreate built it.
            binding.recyclerView.adapter = adapter
        }
        // 依輸入的關鍵字載入歷史紀錄或自動完成結果
        binding.editSearch
            .textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onKeywordDebounced(it) }
            .addTo(this)

        // A suggestion carries only a placeId and no position, so the presenter is asked to fetch
        // the place by that id instead of returning it directly.
        adapter?.setAutoCompleteListener {
            viewModel.fetchPlaceById(
                title = it.title,
                subTitle = it.subTitle,
                placeId = it.placeId
            )
        }
        // Place rows already hold a position, so they are saved to history and returned at once
        // with no fetch; the history listener below does the same.
        adapter?.setPlaceListener {
            viewModel.saveSearchedPlace(
                title = it.title,
                subTitle = it.subTitle,
                position = it.position
            )
            showSearchedPlace(
                title = it.title,
                subTitle = it.subTitle,
                position = it.position
            )
        }
        adapter?.setHistoryListener {
            viewModel.saveSearchedPlace(
                title = it.title,
                subTitle = it.subTitle,
                position = it.position
            )
            showSearchedPlace(
                title = it.title,
                subTitle = it.subTitle,
                position = it.position
            )
        }
        binding.editSearch.requestFocus()
        // 進入頁面時主動彈出軟鍵盤：
        // 第一個參數是 InputMethodManager.SHOW_FORCED，
        // 第二個參數是 InputMethodManager.HIDE_IMPLICIT_ONLY。
        // 如果已經顯示，這個方法會隱藏鍵盤。如果沒有顯示，這個方法會顯示鍵盤。
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        // 監聽虛擬鍵盤的狀態以調整畫面元件
        val viewTreeObserver = view.viewTreeObserver
        // This fires on every layout pass, not only on keyboard changes, so both branches must
        // give the same result when repeated: the margins are set in place (assigning the layout
        // params again would request another layout pass, and so on without end); the ad bar's
        // visibility change lays the dialog out with them.
        viewTreeObserver?.addOnGlobalLayoutListener {
            onGlobalLayoutChanged(view)
        }
        // Jetpack Compose
        binding.searchButton.setContent {
            MochiSearchButton {
                // The Compose button asks the presenter to open the parking map and then to check
                // the voice search tutorial, in that order.
                viewModel.openParkingMap()
                viewModel.checkVoiceSearchTutorial()
            }
        }
        binding.editSearch.requestFocusWithCursor(context = requireContext())
    }
    /**
     * UI Callbacks
     */
    private fun onBackClicked(view: View) {
        dismiss()
    }
    private fun onClearClicked(view: View) {
        // Clearing the text makes both streams emit an empty value, which hides the clear button
        // and, after the debounce, reloads the history.
        binding.editSearch.text?.clear()
    }
    private fun onProgressClicked(view: View) {}
    private fun onTextChanged(charSequence: CharSequence) {
        if (charSequence.isEmpty()) {
            binding.imageClear.visibility = View.GONE
        } else {
            binding.imageClear.visibility = View.VISIBLE
        }
    }
    /**
     * Text arrives only after 300 ms without a new change, so typing "ab" quickly sends one fetch
     * for "ab"; debounce emits on a background scheduler, which is why the stream switches to the
     * main thread before reaching here. The initial empty emission makes history load when the
     * dialog opens.
     */
    private fun onKeywordDebounced(charSequence: CharSequence) {
        if (charSequence.isEmpty()) {
            viewModel.loadSearchHistory()
        } else {
            viewModel.fetchAutoComplete(keyword = charSequence.toString())
        }
    }
    /**
     * Hides the ad bar and moves the search button while the soft keyboard is shown
     */
    private fun onGlobalLayoutChanged(view: View) {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val screenHeight: Int = requireContext().screenHeight()
        // The visible frame ends above the keyboard, so the gap to the screen height stands for
        // the keyboard height; for example, screenHeight 2000 and rect.bottom 1250 give 750, which
        // is above the 300 threshold, so the keyboard counts as shown.
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight > screenHeight * 0.15) {
            binding.adBar.visibility = View.GONE

            val layoutParams = binding.searchButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 18)

        } else {
            binding.adBar.visibility = View.VISIBLE

            val layoutParams = binding.searchButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 28.dpToPx())

        }
    }

    /**
     * Starts VoiceSearchActivity from the host activity; only showVoiceSearchTutorialPrompt calls
     * it.
     */
    private fun onSearchClosed() = VoiceSearchActivity.start(requireActivity())

    override fun onDestroyView() {
        // dismissAction runs before super.onDestroyView, while the fragment's view is still in
        // place.
        dismissAction()
        super.onDestroyView()
    }
    companion object Factory {
        fun newInstance(): SearchDialogFragment {
            // The arguments bundle stays empty; the dialog's inputs are the placeCallback and
            // dismissAction properties, which are set after creation.
            val bundle = Bundle()
            return SearchDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
