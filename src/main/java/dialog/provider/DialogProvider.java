package dialog.provider;

import login.DialogHolder;

/**
 * Entry point of the singleton component that hands the in-house stubs their pre-login use case.
 */
public interface DialogProvider {
    DialogHolder getDialog();
}
