/*
 * Throws a NullPointerException with the given message for a null value.
 */
package common.checks;

public class Guard {

    public static void check(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
