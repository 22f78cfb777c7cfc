package k8;

import com.valralio.storeapi.membership.MembershipActivity;

/**
 * Injector the activity component implements for MembershipActivity (its place among the component's
 * activity injectors, which run in the order of the activities' names).
 */
public interface ActivityInjector {
    void injectMembershipActivity(MembershipActivity activity);
}
