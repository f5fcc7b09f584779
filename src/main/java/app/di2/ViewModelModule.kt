/*
 * Registers view model factories with Koin so screens can obtain them through its viewModel DSL.
 * Each get() argument is resolved by parameter type, when the view model is created, from the
 * definitions loaded into the same Koin context.
 */
package app.di2

import app.barcode2.NorraRioViewModel
import app.benefit.ui.BenefitListViewModel
import app.payment.barcode3.DetailViewModel
import app.payment.servicesetup.SetupViewModel
import app.wallet.WalletPasswordViewModel
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel
import com.cylemex.autopass.page.voice_search.VoiceSearchViewModel
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModelModule {
    /**
     * This module must be loaded into Koin before any of these view models is requested, or their
     * get() lookups fail at creation.
     */
    val module = module {
        viewModel {
            // Both arguments are inferred from the parameter types; the WalletRepository is the
            // repository that also serves AutopassService.
            WalletPasswordSettingViewModel(get(), get())
        }
        // The next three view models take no constructor arguments, so they resolve nothing from
        // Koin.
        viewModel {
            WalletPasswordViewModel()
        }
        viewModel {
            SelfServiceRefuelingViewModel()
        }
        viewModel {
            BenefitListViewModel()
        }
        viewModel { SetupViewModel(get(), get(), get()) }
        viewModel { DetailViewModel(get()) }
        // Each of the five get() calls must find a definition matching the corresponding
        // constructor parameter type.
        viewModel { NorraRioViewModel(get(), get(), get(), get(), get()) }
        viewModel { VoiceSearchViewModel(get(), get()) }
    }
}
