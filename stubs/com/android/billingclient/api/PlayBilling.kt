// Stand-in for Google Play Billing, which can't be had here: it takes no payment, so every purchase
// answers unpaid.
package com.android.billingclient.api

object PlayBilling {
    fun purchase(productId: String, onResult: (paid: Boolean) -> Unit) = onResult(false)
}
