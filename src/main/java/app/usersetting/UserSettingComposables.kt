/*
 * Holds the user-settings screen's text blocks as stored composable lambdas, so a caller can
 * invoke each one wherever its layout places it. Every font size is a dp value passed through
 * toSp: titles use 15 and the screenshot hint uses 13. Titles are dark grey 0xFF333333, except
 * logout, which is red 0xFFF65555, and the screenshot preview title, which passes no colour.
 */
package app.usersetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp

internal object UserSettingComposables {

    // ─── 1. 分析小工具 ──────────────────────────────────────────────────────────
    val analysisToolSection: @Composable () -> Unit = {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The Row uses start arrangement and vertical centring, though it holds just this one
            // title.
            Text(text = "分析小工具", color = Color(0xFF333333), fontSize = 15.dp.toSp())
        }
    }

    // ─── 2. 螢幕截圖 ────────────────────────────────────────────────────────────
    val screenshotSection: @Composable () -> Unit = {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "螢幕截圖", color = Color(0xFF333333), fontSize = 15.dp.toSp())
            // This hint shares the Row with the title, so both sit on one line, centred
            // vertically, with the hint lighter grey and smaller.
            Text(text = "允許在 App 使用螢幕截圖", color = Color(0xFF999999), fontSize = 13.dp.toSp())
        }
    }

    // ─── 3. 服務條款 ─────────────────────────────────────────────────────────────
    val serviceTermsSection: @Composable () -> Unit = {
        Text(text = "服務條款", color = Color(0xFF333333), fontSize = 15.dp.toSp())
    }

    // ─── 4. 隱私權政策 ───────────────────────────────────────────────────────────
    val privacyPolicySection: @Composable () -> Unit = {
        Text(text = "隱私權政策", color = Color(0xFF333333), fontSize = 15.dp.toSp())
    }

    // ─── 5. 版本 ─────────────────────────────────────────────────────────────────
    val versionSection: @Composable () -> Unit = {
        Text(text = "版本", color = Color(0xFF333333), fontSize = 15.dp.toSp())
    }

    // ─── 6. 登出 ─────────────────────────────────────────────────────────────────
    val logoutSection: @Composable () -> Unit = {
        Text(text = "登出", color = Color(0xFFF65555), fontSize = 15.dp.toSp())
    }

    /**
     * Invoking this lambda emits no UI at all.
     */
    val emptySection: @Composable () -> Unit = {}

    // ─── 螢幕截圖標題（預設顏色） ─────────────────────────────────────────────────
    val screenshotPreviewSection: @Composable () -> Unit = {
        Text(text = "螢幕截圖", fontSize = 15.dp.toSp())
    }
}
