/*
 * Builds push threads in the thread group of whichever thread constructed the factory, all with
 * the same name, forced to non-daemon and normal priority.
 */
package com.gs.android.pushlib

import java.util.concurrent.ThreadFactory

class GSPushThreadFactory(private val namePrefix: String = "PushThreadFactory"): ThreadFactory {
    private var group: ThreadGroup

    init {
        group = Thread.currentThread().threadGroup
    }


    override fun newThread(r: Runnable?): Thread {
        // A stack size of 0 leaves the choice to the runtime.
        val newThread = Thread(group, r, namePrefix, 0)
        if (newThread.isDaemon) {
            newThread.isDaemon = false
        }
        if (newThread.priority != Thread.NORM_PRIORITY) {
            newThread.priority = Thread.NORM_PRIORITY
        }
        return newThread
    }

}
