package member.ui.inject;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.valralio.ui.member.R;

/**
 * Navigation action from the login screen to the join screen.
 */
abstract public class LoginToJoinActions {


    /**
     * Carries no arguments; the target comes from the navigation graph action id.
     */
    static public NavDirections createNavigateToJoin() {
        return new ActionOnlyNavDirections(R.id.action_memberLoginFragment_to_memberJoinFragment);
    }

}
