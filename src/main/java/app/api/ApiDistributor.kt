/*
 * Gson model of a distributor's name and uid, both private, with value equality and a matching
 * hash over those two fields.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiDistributor {

    @SerializedName("name")
    private lateinit var distributorName: String

    @SerializedName("uid")
    private lateinit var distributorUid: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApiDistributor

        if (distributorName != other.distributorName) return false
        if (distributorUid != other.distributorUid) return false

        return true
    }

    /**
     * Both fields are lateinit. A JSON object without name or uid leaves that field unset, and
     * then equals, hashCode and toString throw UninitializedPropertyAccessException.
     */
    override fun hashCode(): Int {
        var result = distributorName.hashCode()
        result = 31 * result + distributorUid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiDistributor(name=$distributorName, uid=$distributorUid)"
    }
}
