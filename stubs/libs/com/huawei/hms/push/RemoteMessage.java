// Stand-in for Huawei Push Kit (com.huawei.hms:push), which Maven Central does not serve: only what this app calls.
// Type only: no push message ever arrives here.
package com.huawei.hms.push;

public class RemoteMessage {
}
