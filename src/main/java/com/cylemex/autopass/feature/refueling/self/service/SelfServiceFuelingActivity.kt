/*
 * Runs the self-service refueling transaction screen. It reads the request passed in by start()
 * and paints the screen straight into the state that request already implies. It then animates
 * each later state the view model reports. Two event-bus streams feed the view model on the main
 * thread: request updates, and amount and quantity updates. Success and failure states end in a
 * bottom message whose callback opens the order page, while an exception only closes the screen.
 * onResume rechecks the request by id, so it relies on onCreate having already set initRequest.
 */
package com.cylemex.autopass.feature.refueling.self.service

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ActionView
import app.base.BaseActivity
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.domain.model.refueling.Sku
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel.PaymentState.*
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.permission.activityViewBinding
import app.permission.dpToPxInt
import app.permission.vibratePattern
import app.ui.binding.TransactionScreenBinding
import app.util.attach as bindView
import events.EventBus
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import logging.Logger
import app.api.MqttAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.refueling.prepare.SelfServiceRefuelingView
import schedulers.SchedulerProvider
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers

class SelfServiceFuelingActivity : BaseActivity(), ActionView {

    /**
     * Lazy without synchronization. It is only touched from lifecycle callbacks and main-thread
     * observers.
     */
    private val viewModel: SelfServiceRefuelingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SelfServiceRefuelingViewModel>()
    }

    /**
     * Set at the top of onCreate. onResume and the request-update filter both read it, so nothing
     * may use it before onCreate runs.
     */
    private lateinit var initRequest: SelfServiceRefuelingRequest

    private val binding by activityViewBinding(TransactionScreenBinding::inflate)

    override fun handlePaymentRequest(paymentRequest: PaymentRequest) {
    }

    /**
     * Koin builds the view state with this activity as its parameter.
     */
    override val viewState: SelfServiceRefuelingView by inject { parametersOf(this) }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects launch through start(), which stores the request under the same "request" key. A
        // missing or different extra makes this cast throw.
        initRequest = intent.getSerializableExtra("request") as SelfServiceRefuelingRequest
        // A request that is already pre-authorized is pushed to the view model before initialize()
        // receives it.
        if (initRequest.state == SelfServiceRefuelingRequest.State.PRE_AUTHORIZED) {
            viewModel.dispatch(SelfServiceRefuelingViewModel.Action.UpdateRequest(initRequest))
        }
        viewModel.initialize(initRequest)
        // The fuel is known once picked; until then the subtitle keeps the layout's text.
        initRequest.sku?.let { binding.subtitleText.text = getString(R.string.autopass_refueling_picked, it.getSkuName()) }
        // Joins station name and parking cell with a full-width colon.
        binding.dateText.text = "${initRequest.gasStationName}：${initRequest.parkingCellDisplayName}"
        // Restores the screen directly at its final look for the state the request already has. It
        // sets alphas and no animators, so reopening mid-transaction does not replay the entrance
        // sequence.
        when (initRequest.toRefuelingState()) {
            is Picked -> {
                showLoading()
                binding.transactionView.start()
                binding.footerText.alpha = 1f
                binding.panel.alpha = 1f
                binding.subtitleText.alpha = 1f
                binding.animation.alpha = 1f
                binding.titleText.alpha = 1f
                binding.footerText.text = getString(R.string.autopass_refuling_please_pull_handgun)
                binding.dateText.alpha = 1f
                binding.loader.alpha = 1f
                binding.waveView.alpha = 1f
                // Only the exact string "0.0" counts as no fuel yet; "0" or "0.00" would take the
                // counting branch. With a non-zero quantity, the idle animation is hidden and the
                // quantity and amount are shown instead.
                if(initRequest.quantity != null) {
                    if (initRequest.quantity != "0.0"){
                        binding.animation.alpha = 0f
                        binding.labelText.alpha = 1f
                        binding.timeText.alpha = 1f
                        // For example, quantity "12.3456" shows as "12.35". A null here falls back
                        // to 0.
                        binding.timeText.text = "%.2f".format(initRequest.quantity?.toFloat() ?: 0f)
                        binding.titleText.text = getString(R.string.currency_and_amount, "$", initRequest.amount)
                    }
                    else{
                        binding.animation.alpha = 1f
                    }
                }
                else{
                    binding.animation.alpha = 1f
                }
            }
            is Unlocked -> {
                // Vibrates in four 200 ms steps, the same pattern the live Unlocked transition
                // uses.
                vibratePattern(longArrayOf(200L, 200L, 200L, 200L))
                showLoading()
                binding.footerText.alpha = 1f
                binding.amountText.alpha = 1f
                binding.valueText.alpha = 1f
                binding.noteText.alpha = 1f
                binding.statusText.alpha = 1f
                binding.loader.alpha = 1f
            }
            is PreAuth -> {
                hideLoading()
            }
            else -> {
                showLoading()
            }
        }
        // Handles live state changes with animations. Only a non-null result of take() is acted
        // on.
        viewModel.state.observe(this) { event ->
            event.take()?.let { state ->
                Logger.debug(state.toString())
                when (state) {
                    is Idle -> hideLoading()
                    is PreAuth -> {
                        hideLoading()
                    }
                    is Unlocked -> {
                        showLoading()
                        // Each view is first offset below its resting place. The animators below
                        // then slide it up to zero while fading it in, so these starting offsets
                        // must match the ones used in the animators.
                        binding.footerText.translationY = 52.dpToPxInt().toFloat()
                        binding.amountText.translationY = 18.dpToPxInt().toFloat()
                        binding.valueText.translationY = 18.dpToPxInt().toFloat()
                        binding.noteText.translationY = 18.dpToPxInt().toFloat()
                        binding.statusText.translationY = 70.dpToPxInt().toFloat()
                        // The loader starts a full view height down. If it has not been laid out
                        // yet, its height is 0 and it only fades.
                        binding.loader.translationY = binding.loader.height.toFloat()
                        vibratePattern(longArrayOf(200L, 200L, 200L, 200L))
                        val anim1 = createValueAnimator { value -> //渐变透明度0-1
                            binding.footerText.alpha = value
                            binding.footerText.translationY = 52.dpToPxInt() * (1f - value)
                        }
                        val anim2 = createValueAnimator { value -> //渐变透明度0-1
                            binding.amountText.alpha = value
                            binding.amountText.translationY = 18.dpToPxInt() * (1f - value)
                        }
                        val anim3 = createValueAnimator { value -> //渐变透明度0-1
                            binding.valueText.alpha = value
                            binding.valueText.translationY = 18.dpToPxInt() * (1f - value)
                        }
                        val anim4 = createValueAnimator { value -> //渐变透明度0-1
                            binding.noteText.alpha = value
                            binding.noteText.translationY = 18.dpToPxInt() * (1f - value)
                        }
                        val anim5 = createValueAnimator { value -> //渐变透明度0-1
                            binding.statusText.alpha = value
                            binding.statusText.translationY = 70.dpToPxInt() * (1f - value)
                        }
                        val anim6 = createValueAnimator { value -> //渐变透明度0-1
                            binding.loader.alpha = value
                            binding.loader.translationY = binding.loader.height * (1f - value)
                        }
                        // The six steps run one after another after a 300 ms delay. With
                        // ValueAnimator's default 300 ms duration, the reveal takes about 2.1 s.
                        AnimatorSet().apply {
                            playSequentially(anim1, anim2, anim3, anim4, anim5, anim6)
                            startDelay = 300
                        }.start()
                    }
                    is UpdateAmountAndQuantity -> {
                        showLoading()
                        binding.titleText.text = getString(R.string.currency_and_amount, "$", state.amount)
                        // timeText holds a plain number: the layout's 0.00, then the counted quantity.
                        val originalQuantity = binding.timeText.text.toString().toFloat()
                        // This is the first non-zero report while the display still reads 0. The
                        // idle animation fades out and the label and number rise in, and counting
                        // starts only after that reveal ends. For example, "0.00" → 0f with state
                        // "1.50" reveals first, then counts 0 → 1.5.
                        if (state.quantity != "0.0" && originalQuantity == 0f){
                            binding.labelText.translationY = 16.dpToPxInt().toFloat()
                            binding.timeText.translationY = 35.dpToPxInt().toFloat()
                            val anim1 = createValueAnimator { value ->
                                binding.animation.alpha = 1f - value
                            }
                            val anim2 = createValueAnimator { value -> //渐变透明度0-1
                                binding.labelText.translationY = 16.dpToPxInt() * (1f - value)
                                binding.labelText.alpha = value
                            }
                            val anim3 = createValueAnimator { value -> //渐变透明度0-1
                                binding.timeText.translationY = 35.dpToPxInt() * (1f - value)
                                binding.timeText.alpha = value
                            }
                            AnimatorSet().apply {
                                playSequentially(anim1, anim2, anim3)
                                startDelay = 300
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator) {}
                                    override fun onAnimationEnd(animation: Animator) {
                                        animateQuantity(originalQuantity, state.quantity.toFloat())
                                    }

                                    override fun onAnimationCancel(animation: Animator) {}
                                    override fun onAnimationStart(animation: Animator) {}
                                })
                            }.start()
                        }
                        else{
                            // The number is already visible, so it counts from the shown value to
                            // the new one.
                            animateQuantity(originalQuantity, state.quantity.toFloat())
                        }
                    }
                    is Picked -> {
                        showLoading()
                        binding.transactionView.start()
                        // The panel starts collapsed, and anim3 grows it back to full size.
                        binding.panel.scaleX = 0f
                        binding.panel.scaleY = 0f
                        binding.subtitleText.translationY = 26.dpToPxInt().toFloat()
                        binding.titleText.translationY = 12.dpToPxInt().toFloat()
                        binding.dateText.translationY = 15.dpToPxInt().toFloat()
                        binding.subtitleText.text = getString(R.string.autopass_refueling_picked, state.sku.getSkuName())
                        // Fades out the Unlocked texts. Its end listener swaps the footer to the
                        // pull-handgun text and pushes it down while it is invisible, so anim5 can
                        // bring it back in.
                        val anim2 = createValueAnimator { value ->
                            binding.footerText.alpha = 1f - value
                            binding.amountText.alpha = 1f - value
                            binding.valueText.alpha = 1f - value
                            binding.noteText.alpha = 1f - value
                            binding.statusText.alpha = 1f - value
                        }.apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.footerText.text = getString(R.string.autopass_refuling_please_pull_handgun)
                                    binding.footerText.translationY = 52.dpToPxInt().toFloat()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                        }
                        val anim5 = createValueAnimator { value -> //渐变透明度0-1
                            binding.footerText.alpha = value
                            binding.footerText.translationY = 52.dpToPxInt() * (1f - value)
                        }
                        val anim3 = createValueAnimator { value -> //渐变透明度0-1
                            binding.panel.scaleX = value
                            binding.panel.scaleY = value
                            binding.panel.alpha = value
                        }.apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {}
                                // The wave view appears only once the panel has fully grown.
                                override fun onAnimationEnd(animation: Animator) {
                                    binding.waveView.alpha = 1f
                                }
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                        }
                        val anim4 = createValueAnimator { value -> //渐变透明度0-1
                            binding.subtitleText.alpha = value
                            binding.subtitleText.translationY = 26.dpToPxInt() * (1f - value)
                        }
                        val anim6 = createValueAnimator { value -> //渐变透明度0-1
                            binding.animation.alpha = value
                        }
                        val anim7 = createValueAnimator { value -> //渐变透明度0-1
                            binding.titleText.alpha = value
                            binding.titleText.translationY = 12.dpToPxInt() * (1f - value)
                        }
                        val anim8 = createValueAnimator { value -> //渐变透明度0-1
                            binding.dateText.alpha = value
                            binding.dateText.translationY = 15.dpToPxInt() * (1f - value)
                        }
                        AnimatorSet().apply {
                            // Order matters. The footer text must change between anim2 and anim5.
                            // After that the panel, subtitle, idle animation, title and date
                            // appear in turn.
                            playSequentially(anim2, anim5, anim3, anim4, anim6, anim7, anim8)
                            startDelay = 300
                        }.start()
                    }
                    is PaymentComplete -> {
                        showLoading()
                        showBottomAlert("加油付款成功！別忘了下次也要用星途付款喔～", {
                            // Success and failure both lead to the order page. Exception only
                            // closes the screen.
                            WebBrowserActivity.openDeepLink(this, state.orderUrl, newTask = true, finishSelf = true)
                            finish()
                        }, true)
                    }
                    is PaymentFail -> {
                        showLoading()
                        showBottomMessage(getString(R.string.self_service_refueling_paying_fail_message), {
                            WebBrowserActivity.openDeepLink(this, state.orderUrl, newTask = true, finishSelf = true)
                            finish()
                        }, true)
                    }
                    is Exception -> {
                        showLoading()
                        showBottomMessage(state.reason, {
                            finish()
                        }, false)
                    }
                }
            }
        }
        // A missing-approval event closes the screen.
        viewModel.approvalMissingEvent.observe(this) { event ->
            event.take()?.let {
                finish()
            }
        }
        // Request updates for PICKED or COMPLETE are held back 3 s. concatMap keeps arrival order,
        // so a held item also delays every update queued behind it.
        EventBus.observe(SelfServiceRefuelingRequest::class.java)
            .concatMap { d ->
                if(d.state == SelfServiceRefuelingRequest.State.PICKED || d.state == SelfServiceRefuelingRequest.State.COMPLETE) {
                    Observable.just(d).delay(3000, TimeUnit.MILLISECONDS)
                }
                else {
                    Observable.just(d)
                }
            }
            .observeOn(UiSchedulers.mainThread())
            .subscribe { d ->
                if (d != initRequest) {
                    viewModel.dispatch(SelfServiceRefuelingViewModel.Action.UpdateRequest(d))
                }
            }
            .bindView(this)
        // Forwards pushed amount and quantity readings, with their update time, to the view model
        // on the main thread.
        EventBus.observe(MqttAction.UpdateAmountAndQuantity::class.java)
            .observeOn(UiSchedulers.mainThread())
            .subscribe { d ->
                viewModel.dispatch(SelfServiceRefuelingViewModel.Action.UpdateAmountAndQuantity(d.amount, d.quantity, d.updatedAt))
            }.bindView(this)
    }

    /**
     * Counts timeText from originalQuantity to quantity in 0.01 steps over about one second.
     */
    private fun animateQuantity(originalQuantity: Float, quantity: Float) {
        // The 0.0009999 margin lets the last step through despite float drift. For example, 0 →
        // 1.5 gives 151 frames, "0.00" to "1.50". If quantity is below the start, the list is
        // empty and nothing is emitted.
        val frames = generateSequence(originalQuantity) { it + 0.01f }
            .takeWhile { it <= quantity + 0.0009999f }
            .map { "%.2f".format(it) }
            .toList()
        // takeLast(120) keeps only the final 120 frames, 0.31 to 1.50 in the example above.
        Observable.fromIterable(frames)
            .subscribeOn(SchedulerProvider.io())
            .takeLast(120)
            .concatMap {
                // Each frame waits its turn, so the total is about 1 s. With 120 frames that is
                // 1000/120 = 8 ms each, and with 5 frames it is 200 ms each. The empty case never
                // reaches this division.
                Observable.just(it).delay((1000 / min(frames.size, 120)).toLong(), TimeUnit.MILLISECONDS)
            }
            .sample(16.toLong(), TimeUnit.MILLISECONDS, true)
            .observeOn(UiSchedulers.mainThread())
            .subscribe { quantity ->
                binding.timeText.text = quantity
            }
            .bindView(this)
    }

    /**
     * Builds a 0→1 animator with the default duration. It passes each frame's value to function,
     * which maps it onto view properties.
     */
    private fun createValueAnimator(function: (value: Float) -> Unit): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { value ->
                function(value.animatedValue as Float)
            }
        }
    }

    override fun launchSelfServiceActivity(request: SelfServiceRefuelingRequest) {
    }

    /**
     * Runs on every return to the foreground, so a state change missed while paused is fetched
     * again by request id.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkState(initRequest.id)
    }

    /**
     * This when is an expression, so it must cover every Sku constant. Adding a new one will not
     * compile until it gets a label here.
     */
    private fun Sku.getSkuName(): String {
        return when (this) {
            Sku.GAS_92 -> getString(R.string.common_gasoline_92)
            Sku.GAS_95 -> getString(R.string.common_gasoline_95)
            Sku.GAS_98 -> getString(R.string.common_gasoline_98)
            Sku.DIESEL -> getString(R.string.common_diesel)
        }
    }

    companion object {
        /**
         * Puts the request in under the key that onCreate reads back with getSerializableExtra.
         */
        fun start(context: Context, request: SelfServiceRefuelingRequest) {
            val intent = Intent(context, SelfServiceFuelingActivity::class.java)
            intent.putExtra("request", request)
            context.startActivity(
                intent
            )
        }
    }
}
