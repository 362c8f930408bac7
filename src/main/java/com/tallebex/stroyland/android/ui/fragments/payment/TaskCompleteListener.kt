/*
 * Play Services completion listener for a Task of Void that ignores the outcome, whether it
 * succeeds or fails.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object TaskCompleteListener : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // It's ignored
    }
}
