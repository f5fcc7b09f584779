/*
 * Screen where the user enters the current password before setting a new one. Each start clears
 * the entry and sets the back icon and title. Text changes go to the shared view model through
 * changedAuthPassword. Password errors from the view model arrive as string resource ids, are
 * resolved with getString and shown through a bottom message. The action passed with that message
 * clears the field and reopens the keyboard after a delay.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.base.ForwardingFragment as BaseHostFragment
import app.permission.addBackPressOnResume
import app.permission.fragmentViewBinding
import com.cylemex.autopass.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetPasswordFragment : BaseHostFragment() {

    companion object {
        fun newInstance() = ResetPasswordFragment()
    }

    private val viewModel by sharedViewModel<WalletPasswordSettingViewModel>()
    private val binding by fragmentViewBinding(ResetPasswordBinder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wallet_fragment_reset_password, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Clearing in onStart means that coming back to this screen never shows a previously typed
        // password.
        binding.passwordView.clear()
        with(requireActivity() as AppCompatActivity) {
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_appbar_back)
                setTitle(R.string.wallet_action_confirm_old_password)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.passwordView.setOnTextChanged {
            viewModel.changedAuthPassword((it))
        }
        binding.passwordView.showKeyboard()

        viewModel.passwordErrorMessage.observe(viewLifecycleOwner) {
            // Only a non-null take() result is shown; the value is a string resource id, resolved
            // just before display.
            it.take()?.also {
                showMessage(getString(it))
            }
        }
        binding.passwordView.showKeyboard()
        addBackPressOnResume(this)
    }

    private fun showMessage(message: String) {
        // The lambda handed to showBottomMessage waits 300 ms after it runs, then empties the
        // field and reopens the keyboard so the user can try again.
        showBottomMessage(message, {
            binding.passwordView.apply {
                postDelayed({
                    binding.passwordView.clear()
                    binding.passwordView.showKeyboard()
                }, 300)
            }
        })
    }
}
