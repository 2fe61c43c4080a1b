package unified.sdk.core.locator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Makes instances of a type through the factory registered for it.
 */
public class ServiceLocator {
    /**
     * One instance per process, so a registration stays in place for every later caller.
     */
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Concurrent map, so registering and creating may happen on different threads; registering a
     * type again replaces its earlier factory.
     */
    private final Map<Class<?>, Function<Map<String, Object>, ?>> factories = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, Function<Map<String, Object>, ? extends T> factory) {
        factories.put(type, factory);
    }

    /**
     * Returns null when no factory is registered for the type.
     */
    public <T> T create(Class<T> type, Map<String, Object> arguments) {
        Function<Map<String, Object>, ?> factory = factories.get(type);
        return factory == null ? null : type.cast(factory.apply(arguments));
    }
}
