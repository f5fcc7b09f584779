/*
 * Gson reads and writes these constants as lowercase "search" and "scan".
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName

enum class LorriNiaBillType {

    @SerializedName("search")
    Search,

    @SerializedName("scan")
    Scan
}
