/*
 * Renders a welcome tutorial as a column whose upper part scrolls while the bottom button stays
 * fixed, with the button calling onBackClick. The second heading shows an icon inside the text.
 * The annotated string marks a placeholder by id, and the inlineContent map binds that id to a
 * size and to a lambda from VoiceSearchTutorialSingletons. That lambda receives the placeholder's
 * alternate text to decide what to draw.
 */
package app.voicesearch

import com.cylemex.autopass.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.voicesearch.compose.dropShadow

/**
 * onBackClick defaults to a no-op, so without a handler the button does nothing.
 */
@Composable
fun VoiceSearchTutorialScreen(
    onBackClick: () -> Unit = NoOpAction::doNothing,
) {
    // Supplies the screen height in dp, which scales the button's bottom gap below.
    val configuration = LocalConfiguration.current

    // The inner column's weight 1f gives it only the height left after the button, so long text
    // scrolls rather than pushing the button off screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Scrollable content area; the button below stays pinned at the bottom
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // With zero offsets and spread, the 60dp blur spreads the circular shadow evenly
            // around the image as a centered halo.
            Image(
                painter = painterResource(id = R.drawable.base_ic_multimedia_ai_205),
                contentDescription = null,
                modifier = Modifier
                    .dropShadow(
                        shape = CircleShape,
                        blur = 60.dp,
                        offsetY = 0.dp,
                        offsetX = 0.dp,
                        spread = 0.dp
                    ),
                contentScale = ContentScale.Fit,
            )

            // The key must equal the id passed to appendInlineContent below; otherwise the
            // alternate text is shown instead. The placeholder reserves a 29sp by 16sp box,
            // centered vertically on the line.
            val inlineContent = mapOf(
                "inlineContentId" to InlineTextContent(
                    Placeholder(
                        width = 29.sp,
                        height = 16.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    ),
                    children = VoiceSearchTutorialSingletons.inlineIconLambda
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "歡迎體驗",
                color = Color(0xff333333),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )

            // BaselineShift(0.08f) raises the text by 8% of the font size, about 2.2sp at 28sp.
            Text(
                text = buildAnnotatedString {
                    // The trailing space keeps the icon from touching the last character.
                    append("全新智航星 ")
                    // "[icon]" is the string the inline lambda receives and compares, so changing
                    // it here needs the same change in VoiceSearchTutorialSingletons.
                    appendInlineContent(
                        "inlineContentId",
                        "[icon]"
                    )
                },
                color = Color(0xff333333),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = inlineContent,
                style = TextStyle(baselineShift = BaselineShift(0.08f)),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Justified, so both edges of the paragraph line up within the 32dp side padding.
            Text(
                text = "泊易通全新進化 — 行車智能助手《智航星》！透過 AI 技術，智航星提供客製化的停車場和加油站建議，" +
                        "精確辨識語音，滿足您的各種需求，包括免費停車資訊。讓我們成為您生活中不可或缺的一部分，" +
                        "為您帶來便利與實用資訊。",
                color = Color(0xff333333),
                fontSize = 15.sp,
                textAlign = TextAlign.Justify
            )
        }

        // The bottom padding is 10% of screen height, for example 80dp on an 800dp screen. The
        // extra 8dp horizontal padding comes before fillMaxWidth, so the button is 16dp narrower
        // than the text. The 67dp radius exceeds half the 50dp height, so the corners clamp into a
        // full pill.
        Button(
            onClick = onBackClick,
            modifier = Modifier
                .padding(bottom = (0.1f * configuration.screenHeightDp).dp)
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .height(50.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            shape = RoundedCornerShape(67.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xffffc200),
            ),
            content = VoiceSearchTutorialSingletons.startButtonLambda,
        )
    }
}
