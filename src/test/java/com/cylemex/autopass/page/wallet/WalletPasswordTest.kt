package com.cylemex.autopass.page.wallet

import app.prefs.SessionState
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.R
import com.cylemex.autopass.page.wallet.password.setting.PasswordAuthState
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import wallet.WalletPasswordFlow

/** Job 44: the wallet password is created (typed twice), then verified before a payment. */
@RunWith(RobolectricTestRunner::class)
class WalletPasswordTest {
    private val backend = BackendServer(0).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        SessionState.reset()
    }

    // As ViewModelModule makes it: the repository that serves AutopassService, and the profile use case.
    private fun viewModel(flow: WalletPasswordFlow) =
        WalletPasswordSettingViewModel(AppGraph.get(), AppGraph.get()).apply { setWalletPasswordFlow(flow) }

    @Test
    fun createConfirmThenVerify() {
        AppGraph.start(backend)
        AppGraph.signIn(backend)

        val create = viewModel(WalletPasswordFlow.New)
        create.setNewPassword("246810")
        create.changedConfirmPassword("246811")
        assertEquals(R.string.wallet_password_err_confirm_password_not_match, create.confirmErrorMessage.value?.peek())
        create.changedConfirmPassword("246810")
        AppGraph.until { create.authState.value?.peek() == PasswordAuthState.PasswordChangedState }
        assertEquals(PasswordAuthState.PasswordChangedState, create.authState.value?.peek())

        val auth = viewModel(WalletPasswordFlow.Auth)
        auth.changedAuthPassword("135790")
        AppGraph.until { auth.passwordErrorMessage.value != null }
        assertEquals(R.string.wallet_password_err_password_incorrect, auth.passwordErrorMessage.value?.peek())
        assertNull(auth.errors.value)
        auth.changedAuthPassword("246810")
        AppGraph.until { auth.authState.value?.peek() == PasswordAuthState.PasswordSetState }
        assertEquals(PasswordAuthState.PasswordSetState, auth.authState.value?.peek())
    }
}
