package com.pelrevel.saatsurveer.activities.plotter

import c.b.a.c

/**
 * Both overrides have empty bodies, so calling either has no effect.
 */
class NoOpCallbackM() : c {
    override fun a() {}

    override fun b() {}
}
