/*
 * Backs a RecyclerView with a list of PoiDetailItem rows, each drawn by a holder chosen from the
 * item's layout resource. setItems replaces the list and forces a full rebind. getItemViewType
 * hands each row's layoutRes to RecyclerView, which passes it back to onCreateViewHolder as the
 * view type. The matching holder subclass inflates that layout, and bind gives it the item plus
 * the shared ActionHandler.
 */
package adapter

import com.cylemex.autopass.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.poi.detail.PoiDetailItem
import parkinglot.sheet.AddressViewHolder
import parkinglot.sheet.ChainStoreHeaderViewHolder
import parkinglot.sheet.EmptyViewHolder
import parkinglot.sheet.EmptyViewHolder2
import parkinglot.sheet.GasPriceViewHolder
import parkinglot.sheet.GasStationHeaderViewHolder
import parkinglot.sheet.LoadingViewHolder
import parkinglot.sheet.MemoViewHolder
import parkinglot.sheet.OpeningTimeViewHolder
import parkinglot.sheet.ParkingLotHeaderViewHolder
import parkinglot.sheet.PhoneViewHolder
import parkinglot.sheet.PriceViewHolder
import parkinglot.sheet.ProvideInfoViewHolder
import parkinglot.sheet.ReportStatusViewHolder
import parkinglot.sheet.ReviewViewHolder
import action.ActionHandler

abstract class ItemAdapter(
  private val actionHandler: ActionHandler
) : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

  /**
   * Every adapter callback reads this list by position. setItems is the path that also notifies
   * RecyclerView, so edits made straight to this list are not redrawn until some notify call runs.
   */
  val items = mutableListOf<PoiDetailItem>()

  fun setItems(items: List<PoiDetailItem>) {
    this.items.clear()
    this.items.addAll(items)
    // The whole list was swapped, so no finer-grained change notice applies.
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: ItemHolder, position: Int) {
    holder.bind(actionHandler, items[position])
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // The layout id doubles as the view type, so two items share recycled holders only when they
    // name the same layout.
    return items[position].layoutRes
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
    // Any layout id not listed here throws when its holder is created.
    return when (viewType) {
      R.layout.item_parking_lot_header -> ParkingLotHeaderViewHolder(parent)
      R.layout.item_gas_station_header -> GasStationHeaderViewHolder(parent)
      R.layout.item_loading -> LoadingViewHolder(parent)
      R.layout.item_price -> PriceViewHolder(parent)
      R.layout.item_opening_time_info -> OpeningTimeViewHolder(parent)
      R.layout.item_gas_price -> GasPriceViewHolder(parent)
      R.layout.item_address -> AddressViewHolder(parent)
      R.layout.item_phone -> PhoneViewHolder(parent)
      R.layout.item_report_status -> ReportStatusViewHolder(parent)
      R.layout.item_editor_review -> ReviewViewHolder(parent)
      R.layout.item_memo -> MemoViewHolder(parent)
      R.layout.item_placeholder -> EmptyViewHolder(parent)
      R.layout.item_chain_store_header -> ChainStoreHeaderViewHolder(parent)
      R.layout.item_provide_info -> ProvideInfoViewHolder(parent)
      R.layout.item_spacer -> EmptyViewHolder2(parent)
      else -> throw IllegalStateException("no such type")
    }
  }

  /**
   * Inflates the given layout with attachToRoot false: the parent supplies layout params, while
   * RecyclerView does the attaching itself.
   */
  abstract class ItemHolder(
    parent: ViewGroup,
    @LayoutRes layout: Int
  ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
    abstract fun bind(handler: ActionHandler, item: PoiDetailItem)
  }
}
