// Stand-in for AppMetrica Push SDK (com.yandex.android:mobmetricapushlib), which Maven Central does not
// serve: only what this app calls. The push service is absent, so init does nothing.
package com.yandex.metrica.push;

import android.content.Context;

public final class YandexMetricaPush {

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
    }
}
