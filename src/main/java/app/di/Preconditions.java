/*
 * Static argument and state checks that throw at once: the null checks return the argument so they
 * can wrap an expression, and checkState formats its message only on failure.
 */
package app.di;

public abstract class Preconditions {

    public static Object requireNonNull(Object object) {
        // Throws NullPointerException when object is null.
        object.getClass();
        return object;
    }

    public static Object requireNonNullWithMessage(Object objectWithMessage, String message) {
        if (objectWithMessage == null) {
            throw new NullPointerException(message);
        }
        return objectWithMessage;
    }

    public static void checkState(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(message, args));
        }

    }
}
