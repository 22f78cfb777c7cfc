package ui;

import com.valralio.component.ui.CommandActivity;

/**
 * Injector the component implements for CommandActivity; cast to by its Hilt base class.
 */
public interface CommandComponent {
    void injectCommandActivity(CommandActivity activity);
}
