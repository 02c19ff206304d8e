// Stand-in for Firebase Functions (com.google.firebase:firebase-functions): no purchase server is reached here.
package com.google.firebase.functions;

public final class FirebaseFunctions {
    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance(String region) {
        return new FirebaseFunctions();
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
