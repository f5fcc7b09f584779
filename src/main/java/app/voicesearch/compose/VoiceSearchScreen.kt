/*
 * Draws the voice search page as a white column: a top bar with back and guide buttons, a centred
 * body chosen from the permission flag and the VoiceSearchState, and an upgrade button at the
 * bottom. The composable keeps no state of its own. Every change arrives as a parameter and every
 * tap leaves through a callback, so the caller must recompose it when recognition or permission
 * changes.
 */
package app.voicesearch.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylemex.autopass.page.voice_search.VoiceSearchState

/**
 * The voice (AI) search page: what the microphone hears, the search under way, a retry after a
 * failed recognition, the microphone permission request, the guide and the upgrade plan.
 */
@Composable
fun VoiceSearchScreen(
    onBackClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    onGuideClick: () -> Unit,
    isStopped: Boolean,
    isPreordered: Boolean,
    uiState: VoiceSearchState,
    isGranted: Boolean,
    onRequestPermission: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(
            title = { Text("車魔吉") },
            navigationIcon = { IconButton(onClick = onBackClick, content = ToolbarSingletons.toolbarButtonContent) },
            actions = { IconButton(onClick = onGuideClick, content = ToolbarSingletons.toolbarActionContent) },
            backgroundColor = Color.White,
        )
        // weight(1f) gives the body all the height left between the top bar and the upgrade
        // button, so its centred content sits mid-screen.
        Column(
            Modifier.weight(1f).fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when {
                // Permission is checked before the state, so without the microphone grant only the
                // request prompt and its button show, whatever uiState holds.
                !isGranted -> {
                    Text("需要麥克風權限才能使用語音輸入", fontSize = 16.sp)
                    OutlinedButton(onClick = onRequestPermission, content = VoiceSearchSingletons.outlinedButtonSlot)
                }
                uiState is VoiceSearchState.Listening -> Text("請說出想要查詢的地點及服務類型", fontSize = 18.sp, textAlign = TextAlign.Center)
                // While recognition runs, the partial text heard so far replaces the listening
                // prompt.
                uiState is VoiceSearchState.InProgress -> Text(uiState.partialInput, fontSize = 18.sp, textAlign = TextAlign.Center)
                uiState is VoiceSearchState.Recognized -> {
                    Text(uiState.text, fontSize = 18.sp, textAlign = TextAlign.Center)
                    // The analysing hint stays under the recognised text until isStopped turns
                    // true.
                    if (!isStopped) Text("分析中…", color = Color(0xFF999999))
                }
                else -> {
                    // Any state other than listening, in progress or recognised lands here and
                    // offers a retry through onRetry.
                    renderPoiNotFound()
                    TextButton(onClick = onRetry) { Text("重新輸入") }
                }
            }
        }
        TextButton(onClick = onUpgradeClick, modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp)) {
            // The label only tells whether the plan is already preordered; the tap goes to
            // onUpgradeClick either way.
            Text(if (isPreordered) "已預購升級方案" else "升級方案")
        }
    }
}
