/*
 * Draws a payment card panel with a white top section showing the card type and masked number, a
 * divider, and a white bottom section whose content follows the token state. While the token
 * loads, the bottom section shows a spinner between two 50dp spacers. Once a token arrives, it
 * shows a barcode and a QR code of the same token, then a countdown text and a refresh button. The
 * caller owns the token state and the countdown and is told through callbacks when a token has
 * been rendered and when refresh is tapped. renderQrCode builds the QR bitmap from the token and
 * places renderQrCodeBadge over its centre.
 */
package app.payment.qrcode

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.cylemex.autopass.R
import app.api.MaskedCreditCard
import app.barcode.BarcodeGenerator
import app.barcode.BarcodeType
import app.barcode.view.BarcodeWidthSetting
import app.barcode.view.AutopassPaymentBarcode
import app.base.Result
import app.core.TimeFormatter
import app.payment.barcode2.ActionResult
import barcode.payment.cardtype.NorraRioCardTypeView
import app.permission.dpToPx
import app.payment.servicesetup.toSp

/**
 * Keeps no state of its own beyond the refresh button's press tracking, so the caller must push
 * new token and countdown values for the panel to change; onRefreshClick is passed straight to the
 * refresh button's click handler.
 */
@Composable
fun NorraRioQRCodeView(
    paymentBarcodeTokenState: Result<String>,
    countDownSeconds: ActionResult<Int>,
    maskedCreditCard: MaskedCreditCard,
    onPaymentBarcodeRender: () -> Unit,
    onRefreshClick: () -> Unit,
) {

    // The top box rounds only its top corners and the bottom column only its bottom corners, so
    // with the divider between them the two stack into one rounded card.
    Column {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(Color(0xFFFFFFFF))
        ) {
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.Center)
            ) {
                NorraRioCardTypeView(
                    cardType = maskedCreditCard.cardType,
                    wording = maskedCreditCard.maskedNumber,
                )
            }
        }

        Divider(
            color = Color(0xFFEEEEEE)
        )


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                .background(Color(0xFFFFFFFF))
        ) {
            // Any Result other than Loading or Success falls to the empty else branch, which
            // leaves the bottom section with no content under the divider.
            when (paymentBarcodeTokenState) {
                Result.Loading -> {

                    Spacer(modifier = Modifier.height(50.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color(0xFFCCCCCC)
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                }
                is Result.Success<String> -> {
                    val token = paymentBarcodeTokenState.result
                    // Keyed on the token string, so onPaymentBarcodeRender fires once when a token
                    // first appears and again only when the string changes; recompositions caused
                    // by countdown ticks, or a new Success carrying the same string, do not fire
                    // it again.
                    LaunchedEffect(paymentBarcodeTokenState.result) {
                        onPaymentBarcodeRender()
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    Box {
                        // The same token is passed as both the encoded barcode and its
                        // description.
                        AutopassPaymentBarcode(
                            barcode = token,
                            description = token,
                            widthSetting = BarcodeWidthSetting.FillMaxWidth(20)
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                        // The QR code encodes the same token as the barcode above it, so both
                        // codes stay in step when the token changes.
                        renderQrCode(token)
                    }

                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp, bottom = 16.dp)
                    ) {
                        // Only an ActionResult.Value yields text; any other countdown state gives
                        // an empty string, and the refresh icon is still shown beside it.
                        val countDownSecondsSP =
                            if (countDownSeconds is ActionResult.Value<Int>) {
                                TimeFormatter.formatDuration(
                                    countDownSeconds.value
                                )
                            } else {
                                ""
                            }

                        val countDownSecondsColor =
                            if (countDownSeconds is ActionResult.Value<Int>) {
                                // The threshold is strict, so a value of 9 turns the text orange
                                // while 10 stays black.
                                if (countDownSeconds.value < 10) Color(0xFFFF7E00) else Color.Black
                            } else {
                                Color.Black
                            }

                        Text(
                            text = countDownSecondsSP,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = countDownSecondsColor,
                            fontSize = 13.dp.toSp()
                        )

                        // Dims the refresh icon while it is pressed
                        val interactionSource = remember { MutableInteractionSource() }
                        val isPressed by interactionSource.collectIsPressedAsState()
                        val alpha by animateFloatAsState(if (isPressed) 0.5f else 1f)
                        // Modifier order matters: size(22.dp) comes before clickable, so the whole
                        // 22dp box is the touch target, and the later 4dp padding leaves 22 − 2×4
                        // = 14dp, exactly the icon's size. With indication set to null, the
                        // animated alpha is the only press feedback.
                        Box(
                            modifier = Modifier
                                .alpha(alpha)
                                .size(22.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onRefreshClick
                                )
                                .padding(4.dp)
                                .align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_refresh_checkbox),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(14.dp)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
                else -> {}
            }

        }
    }
}

@Composable
private fun renderQrCode(it: String) {
    // One number serves both sizes: it is used as dp for the layout and converted with dpToPx for
    // the bitmap, so the generated image matches the drawn size on the device's density.
    val qrCodeWidth = 170
    // The bitmap is not remembered, so it is generated again each time this function recomposes,
    // including when the token is unchanged.
    val bitmap: Bitmap = BarcodeGenerator.generateBitmap(
        barcodeType = BarcodeType.QRCODE,
        content = it,
        width = qrCodeWidth.dpToPx(),
        height = qrCodeWidth.dpToPx()
    )

    Box(
        modifier = Modifier
            .border(
                width = 2.dp,
                brush = Brush.linearGradient(
                    colors = listOf(Color(0xFF00D7B2), Color(0xFF00CAD7)),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                ),
                shape = RoundedCornerShape(4.dp)
            )
            .size(qrCodeWidth.dp),
    ) {
        // The white rounded background sits behind the bitmap, and the final clip trims the
        // bitmap's corners to the same 4dp radius as the border.
        Image(
            bitmap = bitmap.asImageBitmap(), contentDescription = "",
            modifier = Modifier
                .background(
                    color = Color.White, shape = RoundedCornerShape(4.dp)
                )
                .size(qrCodeWidth.dp)
                .align(Alignment.Center)
                .clip(shape = RoundedCornerShape(size = 4.dp)),
        )

        // Drawn after the image in the same Box, the badge is layered on top of the middle of the
        // QR code.
        renderQrCodeBadge(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
private fun renderQrCodeBadge(modifier: Modifier) {
    // The outer white pill with 2dp padding forms a white ring around the gradient pill inside it.
    // A 60dp radius is larger than half the badge's height, so both pills end up with fully
    // rounded ends.
    Box(
        modifier = modifier
            .background(
                Color.White, shape = RoundedCornerShape(60.dp)
            )
            .padding(horizontal = 2.dp, vertical = 2.dp),
    ) {
        // This uses the same two-colour gradient and diagonal direction as the QR code border, so
        // the badge and the frame match.
        Box(
            modifier = Modifier
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF00D7B2), Color(0xFF00CAD7)),
                        start = Offset(0f, 0f),
                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    ),
                    shape = RoundedCornerShape(60.dp),
                )
                .padding(horizontal = 6.dp, vertical = 3.dp),
        ) {
            Text(
                text = "Paylane",
                color = Color.Black,
                fontSize = 12.dp.toSp(),
                fontFamily = FontFamily(Font(R.font.brand))
            )
        }
    }


}
