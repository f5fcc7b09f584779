/*
 * Shows a list of payment setup states in a RecyclerView, with each row hosting a ComposeView
 * whose content depends on the SetupState subtype. setItems replaces the whole list, and
 * onBindViewHolder passes each item and the shared callback to StepViewHolder.bind. Step rows
 * report taps to onItemClick with a status derived from the state. Button rows report to
 * onStepAction with the item's setup config.
 */
package app.payment.servicesetup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupState
import app.payment.setup.SetupStatus
import app.payment.setup.SetupStep
import com.cylemex.autopass.R

class PaymentServiceSetupStepListAdapter(
    private val callback: StepListCallback
) :
    RecyclerView.Adapter<PaymentServiceSetupStepListAdapter.StepViewHolder>() {

    /**
     * The host receives taps through this callback; the adapter never acts on a tap itself.
     */
    interface StepListCallback {
        fun onItemClick(
            step: SetupStep,
            status: SetupStatus,
        )

        fun onStepAction(config: PaymentServiceSetupConfig)
    }

    /**
     * Only setItems changes this list, so it always matches what was last passed in.
     */
    private val items = mutableListOf<SetupState>()

    fun setItems(newItems: List<SetupState>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn after each update, because no diff is computed between the old and
        // new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_setup_step_list_item, parent, false)
        return StepViewHolder(v)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(items[position], callback)
    }

    override fun getItemCount(): Int = items.size

    class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: SetupState, callback: StepListCallback) {

            // The lookup runs on every bind, and the row layout must contain this id, or
            // setContent below fails on null.
            val composeView = itemView.findViewById<ComposeView>(R.id.compose_step_item)

            // Calling setContent on a recycled view replaces its previous composition, so old
            // content does not linger.
            composeView.setContent {
                // A subtype not listed below yields empty content, leaving a blank row.
                when (item) {
                    is SetupState.Setup -> {
                        // An unfinished step is always clickable and shows an arrow.
                        StepContainerLayout(
                            iconRes = item.iconResId,
                            showArrow = true,
                            enabled = true,
                            onClick = {
                                callback.onItemClick(
                                    step = item.stepInfo,
                                    status = SetupStatus.statusOfSetup(item)
                                )
                            },
                            layout = {
                                StepSetupLayout(
                                    Modifier,
                                    title = item.actionText,
                                    subtitle = item.hintText,
                                    subtitle2 = item.errorText ?: item.subHintText
                                )
                            }
                        )

                    }


                    is SetupState.Completed -> {
                        // A completed step uses a fixed icon and no arrow. It takes clicks only when
                        // item.enableChevron is set, though the handler is attached either way.
                        StepContainerLayout(
                            iconRes = R.drawable.svg_mochipass,
                            showArrow = false,
                            enabled = item.enableChevron,
                            onClick = {
                                callback.onItemClick(
                                    step = item.stepInfo,
                                    status = SetupStatus.statusOfCompleted(item)
                                )
                            },
                            layout = {
                                StepCompleteLayout(
                                    Modifier,
                                    title = item.titleText,
                                    subtitle = item.actionText,
                                )
                            }
                        )
                    }

                    is SetupState.Navigate -> {
                        // When all steps are done the button is highlighted; otherwise it uses the
                        // normal style. Both send the same config to onStepAction.
                        if (item.isAllStepDone) {
                            NavigationLayout(
                                StepButtonStyle.HIGHLIGHT,
                                item.title,
                                onClick = { callback.onStepAction(item.setupConfig) })
                        } else {
                            NavigationLayout(
                                StepButtonStyle.NORMAL,
                                item.title,
                                onClick = { callback.onStepAction(item.setupConfig) })
                        }

                    }

                    is SetupState.ExploreNearby -> {
                        // This follows the same rule as Navigate: the style changes with
                        // isAllStepDone, but the click action does not.
                        if (item.isAllStepDone) {
                            NavigationLayout(
                                StepButtonStyle.HIGHLIGHT,
                                item.title,
                                onClick = { callback.onStepAction(item.setupConfig) })
                        } else {
                            NavigationLayout(
                                StepButtonStyle.NORMAL,
                                item.title,
                                onClick = { callback.onStepAction(item.setupConfig) })
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
