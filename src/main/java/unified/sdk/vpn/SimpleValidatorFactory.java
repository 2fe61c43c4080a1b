package unified.sdk.vpn;

import com.anchorfree.toolkit.clz.ClassSpec;

/**
 * Makes the validator whose class a spec names, through its no-argument constructor.
 */
public class SimpleValidatorFactory {

    public StartValidator create(ClassSpec<? extends StartValidator> spec) throws ReflectiveOperationException {
        // The class needs a public no-argument constructor; reflection failures propagate to the
        // caller.
        return (StartValidator) Class.forName(spec.㐩).getConstructor().newInstance();
    }
}
