package unified.sdk.core;

import com.anchorfree.toolkit.clz.ClassSpec;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the start validators' specs and the executor on which they are fetched.
 */
public class Scheduler {
    public final Executor executor;
    public final List<ClassSpec> specs;

    public Scheduler(Executor executor, List<ClassSpec> specs) {
        this.executor = executor;
        this.specs = specs;
    }

    /**
     * Returns the live list, not a copy, so specs added after construction are seen here.
     */
    public List<ClassSpec> fetchSpecs() {
        return specs;
    }
}
