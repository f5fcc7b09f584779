/*
 * Shows one page of the payment-setup tutorial banner, taking its Lottie animation and message
 * from a banner item passed in the fragment arguments. newInstance stores the item, onCreate reads
 * it back, and onViewCreated binds it to the views. On resume, the animation plays only when the
 * parent fragment acts as the tutorial host and reports the NEXT page direction. The nested
 * adapter builds one page fragment per banner item for a ViewPager2.
 */
package app.payment.tutorial

import com.cylemex.autopass.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.payment.setup.PageDirection
import app.payment.setup.PaymentServiceSetupBannerItem as PaymentSetupBannerItem
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.FragmentPaymentServiceSetupTutorialBannerBinding

/**
 * Banner 內容頁面中的 fragment，每個實例對應一頁 banner 簡述。
 */
class PaymentSetupTutorialBannerFragment : Fragment() {
    private val binding by fragmentViewBinding(FragmentPaymentServiceSetupTutorialBannerBinding::bind)
    private lateinit var bannerItem: PaymentSetupBannerItem
    /**
     * Stays null when the parent fragment is not a TutorialHost, and then onResume never plays the
     * animation.
     */
    private var listener: PageDirection.TutorialHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? PageDirection.TutorialHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was not created through newInstance, because the arguments or
        // the item would then be missing.
        bannerItem = arguments?.getParcelable<PaymentSetupBannerItem>(KEY_BANNER_ITEM)!!
    }

    /** 目前方向為 NEXT 時播放 Lottie 動畫。 */
    override fun onResume() {
        super.onResume()
        // Returns early when there is no host, so the animation stays still on every direction
        // except NEXT.
        val direction = listener?.getPageDirection() ?: return
        if (direction != PageDirection.NEXT) return
        binding.animation.playAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_lottie_text_simple, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.animation.setAnimation(bannerItem.lottieRes)
        binding.text.text = bannerItem.message
    }

    companion object Factory {
        private const val KEY_BANNER_ITEM = "KEY_BANNER_ITEM"

        /** 以 [bannerItem] 建立 Fragment 實例 */
        fun newInstance(bannerItem: PaymentSetupBannerItem): PaymentSetupTutorialBannerFragment =
            PaymentSetupTutorialBannerFragment().apply {
                // Stores the item in the arguments, so it is read back in onCreate each time the
                // fragment is created.
                arguments = bundleOf(KEY_BANNER_ITEM to bannerItem)
            }
    }

    /**
     * 管理 Banner 內容頁面的 ViewPager Adapter。
     *
     * 根據傳入的 [bannerItems] 建立對應的 [PaymentSetupTutorialBannerFragment]。
     */
    class BannerPagerAdapter(
        fragment: Fragment,
        private val bannerItems: List<PaymentSetupBannerItem>,
    ) : FragmentStateAdapter(fragment) {
        /**
         * 依據 bannerItems 於首次存取時建立所有 [PaymentSetupTutorialBannerFragment] 實例。
         */
        private val items by lazy {
            // One fragment per item, for example 3 items give 3 fragments. createFragment builds
            // a new instance on each request.
            bannerItems.map { newInstance(it) }
        }

        /**
         * Equals bannerItems.size, because map keeps one entry per item; reading it creates the
         * whole lazy list.
         */
        override fun getItemCount(): Int = items.size

        /**
         * Builds a new fragment from the item at the position; the position must be from 0 up to,
         * but not including, the item count.
         */
        override fun createFragment(position: Int): PaymentSetupTutorialBannerFragment = newInstance(bannerItems[position])
    }
}
