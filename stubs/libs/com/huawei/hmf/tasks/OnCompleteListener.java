// Stand-in for Huawei hmf tasks (com.huawei.hmf:tasks), which Maven Central does not serve: only what this app calls.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
