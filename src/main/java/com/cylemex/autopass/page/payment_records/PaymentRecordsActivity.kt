/*
 * Shows a toolbar over a tab strip and a view pager of order lists. onCreate reads the transaction
 * types from OrderTransactionUseCase and drops the three keys that already have fixed tabs. It
 * passes the rest to RecordsPagerAdapter, which builds one fragment and one title per tab, both
 * lists in the same order. The tab layout takes its tabs and titles from the adapter, so the
 * adapter has to be set before setupWithViewPager runs.
 */
package com.cylemex.autopass.page.payment_records

import app.base.MapActionPresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import com.cylemex.autopass.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base.BaseActivity
import app.facade.OrderTransactionUseCase
import com.cylemex.autopass.domain.model.OrderTransactionType
import com.cylemex.autopass.databinding.ActivityPaymentRecordsBinding
import app.permission.activityViewBinding
import app.calnetra.OrdersFragment as ParkingOrdersFragment
import app.orders.OrdersFragment as RefuelingOrdersFragment
import app.orders2.OrdersFragment as LorriNiaOrdersFragment
import invoice.InvoiceFragment

/**
 * 消費紀錄: the member's orders in one tab per kind (refuelling, parking lots, street parking, then each
 * other transaction type of the bootstrap, as chain-store invoice orders), each a paged list of `orders/simple`.
 */
class PaymentRecordsActivity : BaseActivity() {

    private val binding by activityViewBinding(ActivityPaymentRecordsBinding::inflate)
    override val viewState: MapActionPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A type keyed refueling, parking or on_street_parking is removed because it already has a
        // fixed tab. For example, types [refueling, parking, store] leave only store, which gives
        // four tabs in all.
        val invoiceTypes = get<OrderTransactionUseCase>().getOrderTransactionTypes2()
            .filter { it.key !in listOf("refueling", "parking", "on_street_parking") }
        binding.viewPager.adapter = RecordsPagerAdapter(supportFragmentManager, this, invoiceTypes)
        // setupWithViewPager reads the count and page titles from the adapter already set on the
        // pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * The fragment and title lists are built once, when the adapter is made. A later change to the
     * transaction types shows up only when the activity is created again. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     */
    private class RecordsPagerAdapter(fragmentManager: FragmentManager, context: Context, invoiceTypes: List<OrderTransactionType>) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The three fixed tabs come first and the invoice tabs follow in invoiceTypes order, so
         * index i of fragments matches index i of titles.
         */
        private val fragments = listOf<Fragment>(
            RefuelingOrdersFragment.create(),
            ParkingOrdersFragment.newInstance(),
            LorriNiaOrdersFragment.newInstance(),
        ) + invoiceTypes.map { InvoiceFragment.newInstance(it) }
        private val titles = listOf(
            context.getString(R.string.payment_records_tab_refueling),
            context.getString(R.string.payment_records_tab_parking),
            context.getString(R.string.payment_records_tab_street_parking),
        ) + invoiceTypes.map { it.name }

        override fun getCount(): Int = fragments.size

        /**
         * Both lists hold 3 plus the number of invoice types, so any position below getCount is
         * valid for both.
         */
        override fun getPageTitle(position: Int) = titles[position]

        override fun getItem(position: Int): Fragment = fragments[position]
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PaymentRecordsActivity::class.java))
        }
    }
}
