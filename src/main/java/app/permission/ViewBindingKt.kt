/*
 * Extension factories that give each host type (fragment, activity, view, view holder, dialog) a
 * property delegate for a view binding. Each one only wraps the receiver and the factory in the
 * matching delegate class. Hosts built on views take a (View) -> T factory, and activities and
 * dialogs take a (LayoutInflater) -> T one.
 */
package app.permission

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
fun <T : ViewBinding> Fragment.fragmentViewBinding(
    factory: (View) -> T
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, factory)

fun <T : ViewBinding> AppCompatActivity.activityViewBinding(
    factory: (LayoutInflater) -> T
): ActivityViewBindingDelegate<T> = ActivityViewBindingDelegate(this, factory)

fun <T : ViewBinding> View.viewViewBinding(
    factory: (View) -> T
): ViewViewBindingDelegate<T> = ViewViewBindingDelegate(this, factory)

/**
 * This delegate builds the binding from itemView on first read and caches it.
 */
fun <T : ViewBinding> RecyclerView.ViewHolder.viewHolderViewBinding(
    factory: (View) -> T
): ViewHolderBindingDelegate<T> = ViewHolderBindingDelegate(this, factory)

fun <T : ViewBinding> Dialog.dialogViewBinding(
    factory: (LayoutInflater) -> T
): DialogViewBindingDelegate<T> = DialogViewBindingDelegate(this, factory)
