/*
 * Makes a fragment injectable by Hilt. On attach, _initializeHilt wraps the host context once and
 * records the detach flag. Then injectFragment takes the component from a lazily created
 * FragmentComponentManager and injects this instance, at most once. getContext and
 * onGetLayoutInflater return wrapped contexts so lookups and inflated views can reach the
 * component. getDefaultViewModelProviderFactory sends ViewModel creation through Hilt.
 * onAttach(Activity) refuses a reattach to a different activity.
 */
package com.valralio.member.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import component.MemberStartFragment_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MemberStartFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Created from the first non-null host context and then kept. Nothing here clears it on
     * detach, which is what getContext uses when the detach flag is set.
     */
    private ContextWrapper contextWrapper;

    // When set, getContext() keeps returning the wrapper after the fragment is detached.
    private boolean keepContextWhenDetached;

    /**
     * volatile so the unlocked null check in componentManager() observes a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Prevents the two onAttach overloads from injecting twice during a single attach.
     */
    private boolean injected;

    /**
     * The layout ID is passed to Fragment(int), whose default onCreateView inflates it.
     */
    MemberStartFragmentBase(@LayoutRes int i10) {
        super(i10);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Runs only while contextWrapper is null. The first call fixes both the wrapper and the flag,
     * and later calls are no-ops.
     */
    private void _initializeHilt() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.keepContextWhenDetached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Detached with the flag unset returns null like a plain Fragment. Otherwise the wrapper
        // is returned, created first if needed, even after detach.
        if (super.getContext() == null && !this.keepContextWhenDetached) {
            return null;
        }
        _initializeHilt();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        _initializeHilt();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned into a wrapping context so views inflated for this fragment
        // resolve the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock, because another thread may have built the manager
                // after the first check and before the lock was taken.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook. componentManager() invokes it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((MemberStartFragment_GeneratedInjector) generatedComponent()).injectMemberStartFragment((MemberStartFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the existing wrapper points at another activity.
        // AndroidX's onAttach(Context) calls this overload for activity hosts, so on a first
        // attach the wrapper is null and the check passes. Initialization and injection then run
        // here, leaving the Context overload's later calls as no-ops.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        _initializeHilt();
        injectFragment();
    }
}
