/*
 * Draws onboarding progress as an "n/total" label above a strip of 40×5 dp bars, one bar for each
 * OnboardingStep. Earlier steps are solid blue, the current step pulses between light and dark
 * blue, and later steps stay light. Both the count and the order come from the enum's declaration
 * order.
 */
package app.util.view

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp as fontScale

@Composable
fun OnboardingFlowProgressbar(currentStep: OnboardingStep) {
  // The last constant's ordinal plus one is the step count, so adding a constant to the enum
  // updates the total without other changes.
  val lastStep = OnboardingStep.values().last()
  Column {
    Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
      val fontSize = 15.dp.fontScale()
      // Example: SETUP_CAR_PLATE has ordinal 1 and the last step has ordinal 2, so the label reads
      // "2/3".
      val progress = "${currentStep.ordinal + 1}/${lastStep.ordinal + 1}"
      Text(
        text = (if (currentStep == lastStep) "$progress 即將完成" else progress),
        fontSize = fontSize,
        color = Color(0xFF333333),
      )
    }
    // Clipping the whole Row rounds only the outer ends of the strip, not each bar.
    Row(
      modifier = Modifier
        .padding(top = 4.dp)
        .clip(RoundedCornerShape(5.dp)),
    ) {
      // The transition is remembered once for the strip, and only the current step's bar attaches
      // a colour animation to it.
      val infiniteTransition = rememberInfiniteTransition()
      val inactiveColor = Color(0xFFB9DAFF)
      val activeColor = Color(0xFF007AFF)
      OnboardingStep.values().forEach {
        // Example: with SETUP_CAR_PLATE current, the first bar is activeColor, the second pulses
        // and the third is inactiveColor.
        val color = if (it.ordinal == currentStep.ordinal) {
          // A 1000 ms linear tween in Reverse mode makes one full light-to-dark-to-light cycle
          // last 2 s.
          val aColor by infiniteTransition.animateColor(
            initialValue = inactiveColor,
            targetValue = activeColor,
            animationSpec = infiniteRepeatable(
              animation = tween(1000, easing = LinearEasing),
              repeatMode = RepeatMode.Reverse
            )
          )
          aColor
        } else if (it.ordinal < currentStep.ordinal) activeColor else inactiveColor

        Box(
          Modifier
            .background(color)
            .size(40.dp, 5.dp)
        )
        // Dividers go only between bars, so three steps give two 1 dp dividers.
        if (it.ordinal != lastStep.ordinal) {
          // Divider between two steps
          Box(Modifier.size(1.dp, 5.dp)) {
            // Half-transparent white drawn over the inactive colour gives a lighter line that
            // shows between any two bars.
            Box(
              Modifier
                .background(inactiveColor)
                .fillMaxSize()
            )
            Box(
              Modifier
                .background(Color(0x80FFFFFF))
                .fillMaxSize()
            )
          }
        }
      }
    }
  }
}
