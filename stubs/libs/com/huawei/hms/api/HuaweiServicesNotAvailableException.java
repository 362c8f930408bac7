// Stand-in for Huawei Mobile Services (com.huawei.hms), which Maven Central does not serve: only what this app calls.
package com.huawei.hms.api;

public class HuaweiServicesNotAvailableException extends Exception {
    public final int errorCode;

    public HuaweiServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
