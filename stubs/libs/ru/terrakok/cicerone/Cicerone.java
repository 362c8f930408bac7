// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone;

/** Holds a router and the navigator holder that receives its commands. */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}
