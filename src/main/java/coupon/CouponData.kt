package coupon

import java.util.Date

/** A card category's parking benefit as the special map shares it (title, stations, due date). */
data class CouponData(
    val cardCategoryId: String,
    val creditCardCategoryName: String,
    val bankShortName: String,
    val couponTitle: String,
    val applyArea: String,
    val dueDate: Date,
)
