/*
 * Creating the object starts the work at once and keeps no handle to it; the main-thread case is
 * posted, so it runs after the current message.
 */
package app.common.task

import android.os.Handler
import android.os.Looper

/** Runs [task] once, on the main thread when [onMainThread] is true, else on a new worker thread. */
class BackgroundTask(task: () -> Unit, onMainThread: Boolean) {
    constructor(callback: app.common.callback.DashboardCallback, onMainThread: Boolean) :
            this({ callback.onDataResult() }, onMainThread)

    init {
        if (onMainThread) Handler(Looper.getMainLooper()).post(task) else Thread(task).start()
    }
}
