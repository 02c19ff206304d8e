/*
 * Sends the purchase parameters to the "verifyInAppPurchaseFB" Firebase callable function. It
 * returns a Deferred that completes with whether the reply carried status code 200. The untyped
 * reply is serialised to JSON and parsed back as SubscriptionResult. A non-200 reply shows its
 * message as a toast on the main thread.
 */
package app.billing

import android.widget.Toast
import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.Gson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// Coroutine wrapper around the verification happening on the firebase cloud functions servers
@Throws(Exception::class)
fun verifyPurchase(params: Map<String, String?>): Deferred<Boolean> = GlobalScope.async {
    val data: Any = params;

    var task = InAppHelper.functions
        .getHttpsCallable("verifyInAppPurchaseFB")
        .call(data)

    // Suspends until the callable task completes; a failed task rethrows here and fails the
    // Deferred.
    val result: HttpsCallableResult = task.await()
    println("INTERNAL: " + result.data)
    var outpass = false;

    val gsonX = Gson()

    val subGSON : Gson = gsonX
    val subJson : String = Gson().toJson(result.data)
    val subscriptionResult : SubscriptionResult = subGSON.fromJson(subJson, SubscriptionResult::class.java);
    println("subJson: $subscriptionResult")

    if (subscriptionResult.statusCode != 200){
        withContext(Dispatchers.Main) {
            // Needs InAppHelper.appContext to be set before verification runs; a null context
            // throws here.
            Toast.makeText(InAppHelper.appContext!!, subscriptionResult.message, Toast.LENGTH_LONG).show();
        }
    }

    outpass = subscriptionResult.statusCode == 200

    println("VERIFICATION HAPPENED AT TIME: " + System.currentTimeMillis())

    outpass
}
