package app.callback;

/**
 * Account event callbacks. Only onCheck returns a decision to the caller.
 */
public interface AccountFollowUp {

    void onEvent(String accountSignal, String followUpSignal, String relatedIdentifier);

    boolean onCheck(String accountAction, boolean followUp, boolean confirm);

    void onReset();
}
