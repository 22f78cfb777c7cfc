/*
 * Builds navigation directions from the used-ID screen. toMemberJoinFragment returns an
 * argument-free action. toMemberLoginFragment returns an action object carrying an mbrId string. A
 * navigation caller reads getActionId() to choose the action and getArguments() for the Bundle
 * passed to the destination. equals and hashCode let two directions with the same action and ID
 * count as the same value.
 */
package com.valralio.member.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.ui.member.R;

import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class MemberUsedIdFragmentDirections {

    public static class ActionMemberUsedIdFragmentToMemberLoginFragment implements NavDirections {
        /**
         * Arguments keyed by name. Only the constructor writes it, so once built it always holds
         * mbrId with a non-null value.
         */
        private final HashMap arguments;

        /**
         * Private, so instances come only from toMemberLoginFragment. A null mbrId throws
         * IllegalArgumentException instead of producing directions without the argument.
         */
        private ActionMemberUsedIdFragmentToMemberLoginFragment(@NonNull String mbrId) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (mbrId != null) {
                hashMap.put("mbrId", mbrId);
                return;
            }
            throw new IllegalArgumentException("Argument \"mbrId\" is marked as non-null but was passed a null value.");
        }

        @Override
        public int getActionId() {
            return R.id.action_memberUsedIdFragment_to_memberLoginFragment;
        }

        @Nullable
        public String getMbrId() {
            return (String) this.arguments.get("mbrId");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // A fresh Bundle is built per call, so callers can change it without affecting this
            // object.
            if (this.arguments.containsKey("mbrId")) {
                bundle.putString("mbrId", (String) this.arguments.get("mbrId"));
            }
            return bundle;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ActionMemberUsedIdFragmentToMemberLoginFragment actionMemberUsedIdFragmentToMemberLoginFragment = (ActionMemberUsedIdFragmentToMemberLoginFragment) obj;
                // Compares key presence first, then the value (null matches only null), then the
                // action ID.
                if (this.arguments.containsKey("mbrId") != actionMemberUsedIdFragmentToMemberLoginFragment.arguments.containsKey("mbrId")) {
                    return false;
                }
                if (getMbrId() == null ? actionMemberUsedIdFragmentToMemberLoginFragment.getMbrId() == null : getMbrId().equals(actionMemberUsedIdFragmentToMemberLoginFragment.getMbrId())) {
                    return getActionId() == actionMemberUsedIdFragmentToMemberLoginFragment.getActionId();
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Int arithmetic wraps on overflow. For example, a null ID yields (0 + 31) * 31 +
            // actionId = 961 + actionId. Equal objects share ID and action, so their hashes agree.
            return (((getMbrId() != null ? getMbrId().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionMemberUsedIdFragmentToMemberLoginFragment(actionId=" + getActionId() + "){mbrId=" + getMbrId() + "}";
        }
    }

    @NonNull
    public static NavDirections toMemberJoinFragment() {
        // This action carries no arguments.
        return new ActionOnlyNavDirections(R.id.action_memberUsedIdFragment_to_memberJoinFragment);
    }

    @NonNull
    public static ActionMemberUsedIdFragmentToMemberLoginFragment toMemberLoginFragment(@NonNull String mbrId) {
        return new ActionMemberUsedIdFragmentToMemberLoginFragment(mbrId);
    }
}
