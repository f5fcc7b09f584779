package app.facade

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.ReceiptDonate

class ReceiptDonateUseCase(
	private val repository: AutopassService,
){
	fun getReceiptDonates(): List<ReceiptDonate> {
		// sortedWith returns a new stable-sorted list, so entries with equal codes keep their
		// repository order.
		return repository.getReceiptDonates().sortedWith(LoveCodeComparator())
	}
	
	// Orders donation targets by the numeric value of their love code
	class LoveCodeComparator: Comparator<ReceiptDonate> {
		override fun compare(o1: ReceiptDonate, o2: ReceiptDonate): Int {
			// toInt throws NumberFormatException for non-numeric or out-of-range codes; "007"
			// sorts as 7.
			return compareValues(o1.loveCode.toInt(), o2.loveCode.toInt())
		}
	}
}
