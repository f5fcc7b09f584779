/*
 * Shows a pager of setup banners, a dot indicator, a bottom button and a list of setup steps, all
 * driven by a view model set up with the config passed in the arguments. onCreate reads the
 * config. onViewCreated registers the observers and then calls setup(config), so pages and step
 * states arrive through LiveData rather than direct calls. Each pages emission rebuilds the banner
 * adapter, the indicator and the step list, while step clicks and page changes flow back to the
 * view model and to the activity's listener. PagerAdapter creates one instance per config, and its
 * startSetup reaches every instance the activity's fragment manager holds.
 */
package app.payment.barcode3

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.ForwardingFragment as BaseHostFragment
import app.payment.servicesetup.PaymentServiceSetupStepListAdapter
import app.payment.servicesetup.PaymentSetupListener
import app.payment.setup.PageDirection
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentServiceSetupBannerItem as PaymentSetupBannerItem
import app.payment.setup.SetupAction
import app.payment.setup.SetupStatus
import app.payment.setup.SetupStep
import app.payment.tutorial.PaymentSetupTutorialBannerFragment
import app.permission.dpToPx
import com.cylemex.autopass.databinding.FragmentPaymentServiceSetupTutorialBinding
import com.cylemex.autopass.domain.model.PaymentServiceType
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentServiceSetupPagerFragment : BaseHostFragment(), PageDirection.TutorialHost {

    companion object {

        /**
         * Puts the config in the arguments bundle, which onCreate reads back, also when the system
         * re-creates the fragment. Only PagerAdapter creates pages this way.
         */
        private fun newInstance(config: PaymentServiceSetupConfig): PaymentServiceSetupPagerFragment {
            return PaymentServiceSetupPagerFragment().apply {
                arguments = bundleOf(
                    KEY_CONFIG to config
                )
            }
        }

        private const val KEY_CONFIG = "KEY_CONFIG"
    }

    /**
     * Inflated once per fragment instance, so onCreateView returns the same root view each time it
     * is called.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentPaymentServiceSetupTutorialBinding.inflate(layoutInflater) }

    /**
     * Created on first use, either in the setupStates observer or in setupRecyclerView, and then
     * kept for the life of the fragment.
     */
    private val stepAdapter by lazy { createStepAdapter() }

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var setupConfig: PaymentServiceSetupConfig

    /**
     * Null when the activity does not implement PaymentSetupListener; every call on it is then
     * skipped.
     */
    private var hostListener: PaymentSetupListener? = null

    /**
     * Last page index handled by onPageSelected, kept so the next selection can be compared with
     * it.
     */
    private var currentPage: Int = 0

    private val pagerViewModel by viewModel<DetailViewModel>()

    /**
     * Starts as NEXT and changes only in onPageSelected; getPageDirection reports it to the host.
     */
    private var pageDirection: PageDirection = PageDirection.NEXT

    override fun getPageDirection(): PageDirection = pageDirection

    private fun createStepAdapter() = PaymentServiceSetupStepListAdapter(
        object : PaymentServiceSetupStepListAdapter.StepListCallback {

            // Sends the click to the view-model handler for that step, passing its state, and only
            // then tells the listener which step was picked for this page's service type.
            override fun onItemClick(step: SetupStep, state: SetupStatus) {
                when (step) {
                    SetupStep.MochiPass -> pagerViewModel.onEntry(state)
                    is SetupStep.CarPlate -> pagerViewModel.onConfirm(state)
                    is SetupStep.PaymentMethod -> pagerViewModel.onPayment(state)
                    SetupStep.PublicParking -> pagerViewModel.onComplete()
                }
                hostListener?.onServiceTypeSelected(step, setupConfig.paymentServiceType)
            }

            // The listener hears about the action before the view model does; a Hidden action
            // reaches only the listener.
            override fun onStepAction(config: PaymentServiceSetupConfig) {
                hostListener?.onStepAction(config)
                when (config.setupAction) {
                    is SetupAction.Navigation -> pagerViewModel.onNavigation()
                    is SetupAction.Default -> pagerViewModel.onDefault()
                    SetupAction.Hidden -> {}
                }
            }

        }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the context does not implement the
        // listener.
        hostListener = context as? PaymentSetupListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without the config in its arguments fails here, because null cannot
        // be cast to the non-null type.
        setupConfig = arguments?.getSerializable(KEY_CONFIG) as PaymentServiceSetupConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomButton()
        // Each new page list resets the pager, the indicator and the step list. The guards inside
        // those methods stop callbacks and decorations from piling up.
        pagerViewModel.pages.observe(viewLifecycleOwner) { list ->
            setupViewPager(list)
            initBannerPageIndicator(list)
            setupRecyclerView()
        }
        pagerViewModel.setupStates.observe(viewLifecycleOwner) { list ->
            stepAdapter.setItems(list)
        }
        // Runs after both observers exist. LiveData delivers its latest value to them once the
        // view lifecycle is started.
        pagerViewModel.setup(setupConfig)
    }

    private fun initBannerPageIndicator(list: List<PaymentSetupBannerItem>) {
        binding.composeFooter.setContent {
            // The indicator takes its page count from the banner list captured here; nothing is
            // drawn until pageState has a value.
            // Mapped once: a LiveData mapped anew on each composition hands a new PagerState to
            // the new observer and recomposes without end.
            remember(list) {
                pagerViewModel.pageState.map { it.toPagerState(list.size) }
            }.observeAsState().value?.let {
                PaymentServiceSetupPagerIndicator(pagerState = it)
            }
        }
    }

    private fun initBottomButton() {
        binding.composeHeader.setContent {
            pagerViewModel.bottomButtonState.observeAsState().value?.let {
                // The button is drawn only for GAS_STATION_BARCODE_PAYMENT; any other type leaves
                // the header empty. A click first notifies the view model and then calls
                // hideRetry.
                if (it.paymentServiceType == PaymentServiceType.GAS_STATION_BARCODE_PAYMENT) {
                    BottomNorraRioButton(
                        enabled = it.enabled,
                        clickListener = {
                            pagerViewModel.onBottomButtonClick()
                            hideRetry()
                        }
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerList) {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(requireContext())
            // A later list keeps the one spacing the first list added.
            if (itemDecorationCount == 0) addItemDecoration(SpacingDecoration())
            adapter = stepAdapter
        }
    }

    private fun setupViewPager(list: List<PaymentSetupBannerItem>) {
        with(binding.pager) {
            // Keeps every banner page alive. ViewPager2 accepts only values of at least 1 (or its
            // default constant), so the list must not be empty.
            offscreenPageLimit = list.size
            // The page callback goes on with the first list only; a later list replaces the adapter.
            val firstList = adapter == null
            adapter = PaymentSetupTutorialBannerFragment.BannerPagerAdapter(this@PaymentServiceSetupPagerFragment, list)
            if (firstList) registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    pagerViewModel.onPageScrolled(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    // Moving from page 2 to 1 gives PREVIOUS. Moving from 1 to 2, or reselecting
                    // the same page, gives NEXT.
                    pageDirection =
                        if (position >= currentPage) PageDirection.NEXT else PageDirection.PREVIOUS
                    // The view model is told only about a real change, so a repeated selection of
                    // page 0 while currentPage is still 0 is not passed on.
                    if (currentPage != position) {
                        pagerViewModel.pageSelected(position)
                    }
                    currentPage = position
                }

            })
        }
    }

    /**
     * Adds 20 dp above the first row and 20 dp below the last row, and 10 dp below every other
     * row. A list with a single row gets 20 dp on both sides.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = 20.dpToPx()
            }
            val lastPosition = state.itemCount - 1
            outRect.bottom = when (position) {
                lastPosition -> 20.dpToPx()
                else -> 10.dpToPx()
            }
        }
    }

    /**
     * All pages are built in the constructor, and createFragment returns the stored instance for
     * that index, so the item count follows the number of configs.
     */
    class PagerAdapter(
        private val activity: FragmentActivity,
        configs: List<PaymentServiceSetupConfig>
    ) : FragmentStateAdapter(activity) {

        /**
         * One fragment per config, created up front.
         */
        private val fragments = configs.map { newInstance(it) }

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        /** Reaches the pages the activity holds, so pages restored after a rotation start too. */
        fun startSetup() {
            activity.supportFragmentManager.fragments.filterIsInstance<PaymentServiceSetupPagerFragment>().forEach { it.startSetup() }
        }
    }

    private fun startSetup() {
        // A page the pager has not placed yet builds its rows when its view is made.
        if (isAdded) pagerViewModel.start()
    }

}
