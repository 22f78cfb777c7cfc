/*
 * Declares three callbacks and a default alias for each that forwards its arguments unchanged and
 * in order, so implementers supply onEvent, onCheck and onReset while callers may use either name.
 */
package app.callback;

public interface AccountFollowUp {

    void onEvent(String accountSignal, String followUpSignal, String relatedIdentifier);

    boolean onCheck(String accountAction, boolean followUp, boolean confirm);

    void onReset();

    // the names callers use for the members above

    default void send(String action, String senderPackageName, String mainClientPackageName) {
        onEvent(action, senderPackageName, mainClientPackageName);
    }

    default boolean clearToken(String userType, boolean isForNotice, boolean isLogoutClear) {
        return onCheck(userType, isForNotice, isLogoutClear);
    }

    default void clearSession() {
        onReset();
    }
}
