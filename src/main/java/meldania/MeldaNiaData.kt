/*
 * Bundles a parking record's id, lot name and plate number.
 */
package meldania

data class MeldaNiaData(
    val parkingRecordId: String,
    val parkingLotName: String,
    val plateNumber: String
)
