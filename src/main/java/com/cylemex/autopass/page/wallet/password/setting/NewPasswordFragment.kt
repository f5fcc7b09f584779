/*
 * Screen where the user types the new password. Each start clears the entry and sets the action
 * bar icon and save title. Every text change is sent to the shared WalletPasswordSettingViewModel
 * through setNewPassword. The keyboard opens 300 ms after the view is created.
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

class NewPasswordFragment : BaseHostFragment() {

    companion object {
        fun newInstance() = NewPasswordFragment()
    }

    private val viewModel by sharedViewModel<WalletPasswordSettingViewModel>()
    private val binding by fragmentViewBinding(NewPasswordBinder)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wallet_fragment_setting_new_password, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Clearing on every start means that returning to this screen, for example by going back
        // from the confirm step, begins with an empty entry.
        binding.passwordView.clear()
        with(requireActivity() as AppCompatActivity) {
            supportActionBar?.apply {
                // The back arrow is shown when this is the only fragment in the parent manager.
                // With more fragments the close icon is shown; for example, with the reset screen
                // underneath, size is 2.
                if (parentFragmentManager.fragments.size == 1)
                    setHomeAsUpIndicator(R.drawable.ic_appbar_back)
                else setHomeAsUpIndicator(R.drawable.ic_close)
                setTitle(R.string.setting_reset_password_save_title)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window resizes around the soft keyboard, so the form stays above it. The mode is set
        // on the activity window, so it stays in effect for the other screens in the same
        // activity.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.passwordView.setOnTextChanged {
            viewModel.setNewPassword(it)
        }

        // Focus waits 300 ms after view creation instead of happening at once.
        binding.passwordView.postDelayed({
            focusInput()
        }, 300)
        addBackPressOnResume(this)

    }

    private fun focusInput() {
        binding.passwordView.showKeyboard()
    }
}
