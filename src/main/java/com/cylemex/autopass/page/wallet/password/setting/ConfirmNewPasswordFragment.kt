/*
 * Screen where the user types the new password a second time. Each start sets the action bar to a
 * close icon and the reset-password title. Every text change goes to the
 * WalletPasswordSettingViewModel that all three screens share. When that view model posts a
 * confirm error, the screen clears the entry and shows the error text.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base.ForwardingFragment as BaseHostFragment
import app.permission.addBackPressOnResume
import app.permission.fragmentViewBinding
import com.cylemex.autopass.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ConfirmNewPasswordFragment : BaseHostFragment() {
    companion object {
        fun newInstance() = ConfirmNewPasswordFragment()
    }

    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so this screen reads and writes
     * the same state as the new-password and reset-password screens.
     */
    private val viewModel by sharedViewModel<WalletPasswordSettingViewModel>()
    private val binding by fragmentViewBinding(ConfirmNewPasswordBinder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wallet_fragment_confirm_new_password, container, false)
    }

    override fun onStart() {
        super.onStart()
        with(requireActivity() as AppCompatActivity) {
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_close)
                setTitle(R.string.setting_reset_password_title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.passwordView.setOnTextChanged {
            viewModel.changedConfirmPassword(it)
        }

        viewModel.confirmErrorMessage.observe(viewLifecycleOwner) {
            // Only a non-null result of take() clears the field and shows the message; a null
            // result leaves the screen untouched.
            it.take()?.also { text ->
                binding.passwordView.clear()
                showMessage(text)
            }
        }
        // The keyboard is opened as soon as the view exists, so the user can type without tapping
        // the field first.
        binding.passwordView.showKeyboard()
        addBackPressOnResume(this)
        viewModel.onHelpClicked()
    }
}
