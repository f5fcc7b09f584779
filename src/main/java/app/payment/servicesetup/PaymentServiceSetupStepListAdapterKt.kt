/*
 * Composables that draw the rows of a payment service setup step list. StepContainerLayout builds
 * a pill-shaped row with a leading icon, a caller-supplied content slot and an optional trailing
 * arrow. StepCompleteLayout and StepSetupLayout fill that slot with a title and optional subtitle
 * lines. NavigationLayout combines them, taking the icon and colors from a StepButtonStyle. All
 * text sizes are given in dp and converted with Dp.toSp at the current density, so they do not
 * follow the user's font scale.
 */
package app.payment.servicesetup

import com.cylemex.autopass.R

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun StepCompleteLayout(
    modifier: Modifier,
    title: String,
    subtitle: String? = null
) {
    Column(
        modifier = modifier.padding(top = 12.dp, bottom = 12.dp)
    ) {
        Text(
            text = title,
            color = TabColor.BLACK.colorValue,
            fontSize = 15.dp.toSp()
        )

        // Only a null subtitle skips the second line; an empty string still adds an empty Text.
        subtitle?.let {
            Text(
                text = it,
                color = TabColor.BLACK.colorValue,
                fontSize = 13.dp.toSp()
            )
        }
    }
}

@Composable
fun StepContainerLayout(
    @DrawableRes iconRes: Int,
    showArrow: Boolean,
    backgroundColor: Color = Color.White,
    tint: Color? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    layout: @Composable () -> Unit
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters. The first 24dp padding sits outside the clip and acts as a margin.
    // Clip and background then give the pill shape, since a 100dp radius on a row at least 64dp
    // tall rounds the ends fully. Because clickable comes after the clip, the ripple stays inside
    // the shape. The last padding insets the content. Clicks work only when enabled is true and
    // onClick is non-null; enabled defaults to false, so passing onClick alone gives a row that
    // cannot be clicked.
    Row(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(backgroundColor)
            .heightIn(min = 64.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled && onClick != null
            ) { onClick?.invoke() }
            .padding(start = 24.dp, end = 24.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the icon and content take all remaining width, which keeps the arrow
        // pinned to the end.
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // icon
            ImgIcon(iconRes, Modifier.align(Alignment.CenterVertically))
            // 제목 텍스트
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, end = 16.dp)
                    .align(Alignment.CenterVertically),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                layout()
            }
        }
        if (showArrow) {
            ImgArrow(Modifier.align(Alignment.CenterVertically), tint)
        }
    }
}


@Composable
fun StepSetupLayout(
    modifier: Modifier,
    title: String,
    subtitle: String? = null,
    subtitle2: String? = null,
    titleColor: Color = TabColor.BLACK.colorValue,
) {
    Column(
        modifier = modifier
            .padding(top = 12.dp, bottom = 12.dp),
    ) {
        Text(
            text = title,
            color = titleColor,
            fontSize = 15.dp.toSp()
        )

        subtitle?.let {
            Text(
                text = it,
                color = TabColor.BLACK.colorValue,
                fontSize = 13.dp.toSp()
            )
        }

        // A second subtitle is drawn in red, below the first one.
        subtitle2?.let {
            Text(
                text = it,
                color = TabColor.RED.colorValue,
                fontSize = 13.dp.toSp()
            )
        }
    }
}

@Composable
private fun ImgArrow(modifier: Modifier, tint: Color? = null) {

    // The drawable is turned 90 degrees clockwise. With no tint, it keeps the drawable's own
    // colors.
    Image(
        painter = painterResource(id = R.drawable.basic_right_arrow),
        contentDescription = null,
        modifier = modifier
            .size(24.dp)
            .rotate(90f),
        colorFilter = tint?.let { ColorFilter.tint(it) }
    )
}


@Composable
private fun ImgIcon(@DrawableRes iconRes: Int, modifier: Modifier, tint: Color? = null) {

    // The only call passes no tint, so icons are drawn in their own colors.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier.size(32.dp),
        colorFilter = tint?.let { ColorFilter.tint(it) }
    )
}


@Composable
fun NavigationLayout(
    style: StepButtonStyle,
    title: String,
    onClick: () -> Unit
) {
    // A null style background falls back to transparent. The style's borderColor is used only as
    // the arrow tint. The row is always enabled and shows the arrow.
    StepContainerLayout(iconRes = style.iconRes,
        showArrow = true,
        backgroundColor = style.background ?: Color.Transparent,
        tint = style.borderColor,
        onClick = onClick,
        enabled = true,
        layout = {
            StepSetupLayout(
                modifier = Modifier,
                title = title,
                titleColor = style.textColor,
            )
        })
}

// Converts a dp value to sp using the current density, so text sizes follow dp.
@Composable
fun Dp.toSp(): TextUnit = with(LocalDensity.current) { this@toSp.toSp() }
