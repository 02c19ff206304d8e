package app.billing

/** The purchase server's answer: statusCode 200 means the purchase is verified. */
data class SubscriptionResult(val statusCode: Int, val message: String)
