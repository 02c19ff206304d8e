package com.pelrevel.saatsurveer.activities.playback

import c.b.a.c

/**
 * Both overrides have empty bodies, so calling either has no effect.
 */
class NoOpCallbackW() : c {
    override fun a() {}

    override fun b() {}
}
