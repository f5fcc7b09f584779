/*
 * Confirms the wallet password by typing only, and passes each text change to changedAuthPassword
 * on the activity-scoped WalletPasswordSettingViewModel. Error resource IDs observed from
 * passwordErrorMessage appear as a bottom message; after it, the field is cleared and refocused
 * following a 300 ms delay. onStart wipes the field and puts a close icon and the wallet-password
 * title on the action bar.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.base.ForwardingFragment as BaseHostFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentWalletAuthPasswordBinding
import app.permission.addBackPressOnResume
import app.permission.fragmentViewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WalletPasswordFragment : BaseHostFragment() {

    private val viewModel: WalletPasswordSettingViewModel by activityViewModel()
    private val binding by fragmentViewBinding(FragmentWalletAuthPasswordBinding::bind)

    private fun showMessage(message: String) =
        showBottomMessage(message, {
            binding.passwordView.postDelayed({
                binding.passwordView.clear()
                binding.passwordView.focusInput()
            }, 300)
        })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wallet_auth_password, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The field is cleared on every start, so a partly typed password does not survive leaving
        // and returning.
        binding.passwordView.clear()

        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close)
            setTitle(R.string.title_settings_wallet_password)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.passwordView.setOnTextChanged { text -> viewModel.changedAuthPassword(text) }
        // Only a non-null value from take() produces a message; a null is skipped.
        viewModel.passwordErrorMessage.observe(viewLifecycleOwner) { event ->
            event.take()?.let { redId -> showMessage(getString(redId)) }
        }

        // This screen has no biometric route, so focus goes straight to the password input.
        binding.passwordView.focusInput()

        addBackPressOnResume(this)
    }

    companion object {

        fun newInstance(): WalletPasswordFragment {
            return WalletPasswordFragment()
        }
    }
}
