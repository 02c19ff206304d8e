/*
 * Scrolls the indexed and non-indexed instrument lists to the selected instrument. It is posted
 * 100 ms after the piano finishes a layout, and it skips any list or screen that is null.
 */
package com.pelrevel.saatsurveer.activities.playback

class ApplyInstrumentsRunnable (val layoutManager: PianoKeysLayoutManager) : Runnable{
    override fun run() {
        layoutManager.pianoFragment.apply {
        allInstruments?.instrumentListFragment?.apply {
            indexedFragment?.listAdapter?.scrollToSelectedInstrument(allInstruments!!, null)
            nonIndexedFragment?.listAdapter?.scrollToSelectedInstrument(allInstruments!!, null)
        }
        }
    }
}
