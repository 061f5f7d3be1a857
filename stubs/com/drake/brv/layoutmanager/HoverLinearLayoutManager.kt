// Stand-in for BRV's HoverLinearLayoutManager (com.drake.brv), not the library's code; written from the app's calls.
package com.drake.brv.layoutmanager

import androidx.recyclerview.widget.LinearLayoutManager

/** A plain LinearLayoutManager (its Context argument is unused by recyclerview 1.2.1, so null is passed). */
class HoverLinearLayoutManager(orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(null, orientation, reverseLayout) {

    /** Hover header enabled; headers are not supported here, so it only stores the value. */
    var hoverEnabled: Boolean = true
}
