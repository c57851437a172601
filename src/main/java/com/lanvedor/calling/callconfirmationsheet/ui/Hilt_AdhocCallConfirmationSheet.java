package com.lanvedor.calling.callconfirmationsheet.ui;

import util.Checks;
import util.ComponentContexts;
import util.ContextLookup;
import util.FragmentContextFix;
import util.LayoutInflaters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lanvedor.calling.chatmessages.AdhocParticipantBottomSheet;

public abstract class Hilt_AdhocCallConfirmationSheet extends AdhocParticipantBottomSheet {
    public ContextWrapper componentContext;
    public boolean contextFixDisabled;
    public boolean injected = false;
    
    private void initComponentContext() {
        // Built only once, so later calls keep the wrapper made from the first context.
        if (this.componentContext == null) {
            this.componentContext = ComponentContexts.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentContextFix.isDisabled(super.getContext());
        }
    }
    
    protected void inject() {
        // The sheet has no members to inject, so injecting only marks it done.
        this.injected = true;
    }
    
    @Override
    public Context getContext() {
        // Returns null only when the fragment has no context and contextFixDisabled is false.
        // Otherwise the wrapper is built on demand.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        return LayoutInflaters.cloneFor(super.onGetLayoutInflater(bundle), this);
    }
    
    @Override
    public void onAttach(final Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        // The wrapped context must belong to the activity being attached to
        if (this.componentContext != null) {
            if (ContextLookup.findActivity(this.componentContext) == activity) {
                sameActivity = true;
            }
            else {
                sameActivity = false;
            }
        }
        // Fails when a wrapper from an earlier attach resolves to a different activity. A first
        // attach always passes because sameActivity starts true.
        Checks.checkState(sameActivity);
        this.initComponentContext();
        this.inject();
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }
}
