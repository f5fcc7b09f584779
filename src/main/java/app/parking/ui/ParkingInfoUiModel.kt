/*
 * Holds the values that one parking info page displays and writes them to a Parcel by hand.
 * writeToParcel and the Parcel constructor must keep the same field order and encoding.
 */
package app.parking.ui

import android.os.Parcel
import android.os.Parcelable
import com.cylemex.autopass.domain.model.ParkingDuration
import com.cylemex.autopass.domain.model.poi.OpeningTime

data class ParkingInfoUiModel(
    val plateNumber: String,
    val parkingLotName: String,
    val openingTime: OpeningTime?,
    val parkingAmount:String,
    val parkingDiscount:String,
    val isAuthorize: Boolean,
    val hasCreditCard: Boolean,
    val parkingDuration: ParkingDuration,
    val showFreeDiscountInfo: Boolean?
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them, and the non-null assertions throw if a
     * string field comes back null. The last field reads a presence int first and then reads the
     * value only when that flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as OpeningTime?,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as ParkingDuration,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plateNumber)
        parcel.writeString(parkingLotName)
        parcel.writeSerializable(openingTime)
        parcel.writeString(parkingAmount)
        parcel.writeString(parkingDiscount)
        parcel.writeInt(if (isAuthorize) 1 else 0)
        parcel.writeInt(if (hasCreditCard) 1 else 0)
        parcel.writeSerializable(parkingDuration)
        // Presence flag first, then the value when present
        parcel.writeInt(
            showFreeDiscountInfo?.let {
                // Runs before the outer writeInt, so true writes 1 then 1, and null writes a
                // single 0.
                parcel.writeInt(1)
                if (it) 1 else 0
            } ?: 0
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android finds a Parcelable's creator through that
     * field.
     */
    companion object CREATOR : Parcelable.Creator<ParkingInfoUiModel> {
        override fun createFromParcel(parcel: Parcel) = ParkingInfoUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ParkingInfoUiModel?>(size)
    }
}
