/*
 * Draws a white rounded card with a title, an optional arrow that expands or collapses a detail
 * section, and a pressable label that calls onChangeSettingClick. The expand state is held in a
 * remembered local state, seeded from carrierInfoUiState.expandState; each arrow tap flips it and
 * passes the new value to onToggleButtonClick. When showToggleButton is false, the local state is
 * ignored and the ui state's expandState decides instead. The expanded section shows a barcode or
 * a message, depending on the CarrierInfo subtype, and ToggleButton draws the arrow turned to
 * match the current state.
 */
package app.norrario.carrierinfo

import com.cylemex.autopass.R

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.barcode.view.AutopassPaymentBarcode
import app.barcode.view.BarcodeWidthSetting
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState.ExpandState
import app.payment.servicesetup.toSp

@Composable
internal fun NorraRioCarrierInfoView(
    carrierInfoUiState: NorraRioCarrierInfoUiState,
    onToggleButtonClick: (ExpandState) -> Unit,
    onChangeSettingClick: () -> Unit,
) {
    // remember has no key, so the ui state's expandState is read only on first composition; later
    // changes to it do not reset this local value while the toggle button is shown.
    val (currentExpandState, setCurrentExpandState) = remember { mutableStateOf(carrierInfoUiState.expandState) }

    Box(
        modifier = Modifier.background(
            color = Color(0xFFFFFFFF),
            shape = RoundedCornerShape(10.dp),
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        end = 10.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the title and arrow all width left over, which pushes the
                // change label to the right end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = carrierInfoUiState.title,
                        modifier = Modifier
                            .padding(vertical = 18.dp)
                            .align(alignment = Alignment.CenterVertically),
                        fontSize = 15.dp.toSp(),
                    )

                    if (carrierInfoUiState.showToggleButton) {
                        // The arrow Box passes indication = null, so a tap shows no ripple; this
                        // interaction source exists only while the toggle button is shown.
                        val interactionSource = remember { MutableInteractionSource() }
                        // onClick updates the local state before notifying the caller, so the
                        // arrow and the section change at once even if the caller never sends back
                        // a new ui state.
                        Box(
                            modifier = Modifier
                                .align(alignment = Alignment.CenterVertically)
                                .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        val newValue = currentExpandState.toggle()
                                        setCurrentExpandState(newValue)
                                        onToggleButtonClick(newValue)
                                    },
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            ToggleButton(currentExpandState)
                        }
                    }
                }

                // This second interaction source is separate from the arrow's and only drives the
                // press fade of the change label.
                val interactionSource = remember { MutableInteractionSource() }
                // Alpha moves smoothly to 0.5 while the label is held and back to 1.0 on release,
                // giving press feedback in place of the disabled ripple.
                val color1 by animateFloatAsState(
                    targetValue = if (interactionSource.collectIsPressedAsState().value) {
                        0.5f
                    } else {
                        1.0f
                    },
                )
                // Padding comes after clickable, so the 10dp lies inside the touch area and
                // enlarges it, while alpha fades the whole label, padding included.
                Text(
                    text = "更改",
                    modifier = Modifier
                        .alpha(color1)
                        .align(alignment = Alignment.CenterVertically)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onChangeSettingClick()
                            })
                        .padding(10.dp),
                    color = Color(0xFF007AFF),
                    fontSize = 13.dp.toSp(),
                )
            }

            // For example, if showToggleButton is false and the ui state says EXPANDED, the
            // section shows whatever the local state holds, since no arrow can change it.
            val expandState: ExpandState =
                if (!carrierInfoUiState.showToggleButton) carrierInfoUiState.expandState else currentExpandState

            if (expandState == ExpandState.EXPANDED) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Divider(
                        color = Color(0xFFEEEEEE),
                        thickness = 1.dp,
                    )
                    Box(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .align(alignment = Alignment.CenterHorizontally),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Any CarrierInfo that is neither Barcode nor Message draws nothing,
                        // though the divider and 32dp of vertical padding still appear when
                        // expanded.
                        when (val carrierInfo = carrierInfoUiState.carrierInfo) {
                            is CarrierInfo.Barcode -> {
                                // The barcode is drawn at a fixed width setting of 180 whatever
                                // the card's width.
                                AutopassPaymentBarcode(
                                    barcode = carrierInfo.barcode,
                                    description = carrierInfo.description,
                                    widthSetting = BarcodeWidthSetting.SpecificWidth(180),
                                )
                            }
                            is CarrierInfo.Message -> {
                                Text(
                                    text = carrierInfo.message,
                                    fontSize = 13.sp,
                                )
                            }
                            else -> { }
                        }
                    }
                }
            }
        }
    }
}

/**
 * ToggleButton only draws the arrow for a given state; tapping and state changes are handled by
 * the Box that wraps it.
 */
@Composable
internal fun ToggleButton(expandState: ExpandState) {
    // COLLAPSED turns the drawable 180 degrees and EXPANDED leaves it unturned; since this when is
    // an expression over ExpandState, a new state value must be given a rotation here.
    val rotationValue = when (expandState) {
        ExpandState.COLLAPSED -> 180f
        ExpandState.EXPANDED -> 0f
    }
    Image(
        painter = painterResource(id = R.drawable.navbar_back),
        contentDescription = "",
        modifier = Modifier
            .size(24.dp)
            .rotate(rotationValue),
    )
}
