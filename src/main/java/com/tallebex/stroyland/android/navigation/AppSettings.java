/*
 * Lazily builds and caches a navigation Cicerone for each container tag, so every later call with
 * an equal tag returns the same instance and its router state.
 */
package com.tallebex.stroyland.android.navigation;

import java.util.HashMap;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

public final class AppSettings {
    private final HashMap<String, Cicerone<Router>> routers = new HashMap<>();

    // one Cicerone per container tag, created on first request
    public final Cicerone<Router> obtainRouter(String containerTag) {
        // HashMap accepts a null key, so a null tag also gets its own shared Cicerone; the map has
        // no locking, so it is not meant for concurrent first calls.
        if (!this.routers.containsKey(containerTag)) {
            this.routers.put(containerTag, Cicerone.create());
        }
        Cicerone<Router> cicerone = this.routers.get(containerTag);
        return cicerone;
    }
}
