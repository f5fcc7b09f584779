/*
 * Shows a payment-complete screen: a receipt card fades in and slides up, a round badge then fades
 * in above it and plays a check animation, and a confetti animation plays over everything. The
 * public composable runs a three-stage animation chain. A first-composition effect sets a target.
 * Two 700 ms float animations then drive the screen fade and the card slide. The end of the slide
 * starts a 300 ms badge fade, and the end of that reveals the check animation. The private
 * composable only draws from the floats and flag it receives, and reports the Done button press
 * through onComplete.
 */
package app.payment.barcode

import com.cylemex.autopass.R

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import app.payment.servicesetup.toSp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun NorraRioCompleteView(
    uiState: NorraRioCompleteUiState,
    onPageView: () -> Unit,
    onComplete: () -> Unit,
) {
    // Set only by the badge fade's finish listener; it gates the check animation.
    var visible by remember { mutableStateOf(false) }
    // Set in the entry effect; it gates the confetti overlay.
    var completed by remember { mutableStateOf(false) }
    // Shared target of both 700 ms animations. It starts at 0 so that setting it to 1 makes them
    // run.
    var alpha by remember { mutableStateOf(0f) }
    // Target of the badge fade. It changes only when the card slide finishes, which chains the
    // second stage after the first.
    var scale by remember { mutableStateOf(0f) }
    // Passed on as checkAlpha, which is the opacity of the whole content box.
    val screenAlpha by animateFloatAsState(
        targetValue = alpha,
        animationSpec = tween(durationMillis = 700),
    )
    // Same target and duration as screenAlpha, so both move together. This one's finish listener
    // starts the badge stage, and its value is passed as ringScale to drive the card offset.
    val animatedScale by animateFloatAsState(
        targetValue = alpha,
        animationSpec = tween(durationMillis = 700),
        finishedListener = {
            scale = 1f
        },
    )
    // Passed as ringAlpha, so it acts as the badge's opacity and not as a size. Its finish
    // listener reveals the check animation.
    val iconScale by animateFloatAsState(
        targetValue = scale,
        animationSpec = tween(durationMillis = 300),
        finishedListener = {
            visible = true
        },
    )

    // Keyed on Unit, so it runs once each time this view enters composition. onPageView fires once
    // per entry, and onDispose has nothing to undo.
    DisposableEffect(Unit) {
        alpha = 1f
        completed = true
        onPageView()

        onDispose { }
    }

    // Note the crossed names: the slide value goes to ringScale, the screen fade to checkAlpha,
    // and the badge fade to ringAlpha.
    NorraRioCompleteViewInternal(
        uiState = uiState,
        ringScale = animatedScale,
        checkAlpha = screenAlpha,
        ringAlpha = iconScale,
        visible = visible,
        onComplete = onComplete
    )

    // Drawn after the internal content, so the confetti sits on top of the card and badge.
    if (completed) {
        Box {
            // The composition loads asynchronously and is null until it does, so no confetti
            // appears before loading finishes.
            val confettiComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti))
            LottieAnimation(
                composition = confettiComposition,
                speed = 1.2f,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun NorraRioCompleteViewInternal(
    uiState: NorraRioCompleteUiState,
    ringScale: Float,
    checkAlpha: Float,
    ringAlpha: Float,
    visible: Boolean,
    onComplete: () -> Unit
) {
    // This alpha also covers the badge, so the badge stays hidden until the screen fade has run as
    // well.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .alpha(checkAlpha)
    ) {
        // The offset is 50 × (1 − ringScale) dp. For example, ringScale 0 gives 50 dp, 0.5 gives
        // 25 dp and 1 gives 0, so the card rises into place. The 33 dp top padding starts the card
        // below the badge's top edge.
        Surface(
            shape = RoundedCornerShape(10.dp),
            elevation = 10.dp,
            modifier = Modifier
                .width(width = 300.dp)
                .offset(y = (50 * (1 - ringScale)).dp)
                .align(Alignment.TopCenter)
                .padding(top = 33.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Leaves room inside the card for the 90 dp badge, which overlaps the card's upper
                // part.
                Spacer(modifier = Modifier
                    .height(height = 73.dp)
                    .align(Alignment.CenterHorizontally))
                Text(
                    text = uiState.gasStationName,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    fontSize = 16.dp.toSp(),
                )
                Spacer(modifier = Modifier
                    .height(height = 20.dp)
                    .align(Alignment.CenterHorizontally))
                Text(
                    text = "付款完成",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    fontSize = 20.dp.toSp(),
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier
                    .height(height = 4.dp))
                // The amount string is shown exactly as given, with no formatting here.
                Text(
                    text = uiState.amount,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xFF00D7B2),
                    fontFamily = FontFamily(Font(R.font.kozuka_gothic_pro_h)),
                    fontSize = 56.dp.toSp(),
                )
                // The discount line appears only when discountAmount is non-null. The value is
                // wrapped in full-width brackets by string concatenation.
                if (uiState.discountAmount != null) {
                    Text(
                        text = "（折扣金額 " + uiState.discountAmount + "）",
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFF999999),
                        fontFamily = FontFamily(Font(R.font.kozuka_gothic_pro_h)),
                        fontSize = 14.dp.toSp(),
                    )
                }
                Spacer(modifier = Modifier
                    .height(height = 12.dp))
                Text(
                    text = "詳細明細請至「消費紀錄」查看",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    fontSize = 16.dp.toSp(),
                )
                Spacer(modifier = Modifier
                    .height(height = 24.dp))
                // Modifier order matters here. Clip comes before clickable so the ripple stays
                // inside the pill shape. Padding comes after background, so the blue area includes
                // the padding.
                Text(
                    text = "完成",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clip(shape = RoundedCornerShape(70.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onComplete() }
                        )
                        .background(Color(0xFF007AFF))
                        .padding(horizontal = 34.dp, vertical = 12.dp),
                    color = Color.White,
                    fontSize = 18.dp.toSp(),
                )
                Spacer(modifier = Modifier
                    .height(height = 30.dp))
            }
        }
        // Its opacity stays 0 until the card slide ends and the 300 ms badge fade runs.
        Box(
            modifier = Modifier
                .size(size = 120.dp)
                .alpha(ringAlpha)
                .align(Alignment.TopCenter)
        ) {
            Surface(
                shape = CircleShape,
                elevation = 10.dp,
                modifier = Modifier
                    .size(size = 90.dp)
                    .align(Alignment.TopCenter)
            ) {
                // Flips only after the badge fade ends, so the check animation's composition is
                // requested and played only from then on.
                if (visible) {
                    val checkComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.check))
                    LottieAnimation(
                        composition = checkComposition
                    )
                }
            }
        }
    }
}
