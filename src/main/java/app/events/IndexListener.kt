package app.events

/**
 * Told which radio button of a FlatRadioGroup was checked; position is the button's view id.
 */
fun interface IndexListener : c.l.a.a.a {
    fun onPositionChanged(position: Int)

    override fun b(index: Int) = onPositionChanged(index)
}
