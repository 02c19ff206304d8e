/*
 * Implements a string-to-string function that returns its argument unchanged.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

class IdentityStringFunction : (String) -> String {
    override operator fun invoke(value: String): String {
        return value
    }
}
