// Stand-in for Firebase Functions' HttpsCallableReference: the purchase check verifyInAppPurchaseFB always refuses.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        Map<String, Object> answer = new HashMap<>();
        if ("verifyInAppPurchaseFB".equals(name)) {
            answer.put("statusCode", 403);
            answer.put("message", "The purchase could not be verified");
        } else {
            // The library fails the task for an unknown function; this stub succeeds.
            answer.put("statusCode", 404);
            answer.put("message", "No such function: " + name);
        }
        return Tasks.forResult(new HttpsCallableResult(answer));
    }
}
