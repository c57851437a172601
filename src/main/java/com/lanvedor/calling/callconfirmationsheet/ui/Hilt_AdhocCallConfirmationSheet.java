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
    public boolean contextWrapped;
    public boolean injected = false;
    
    private void initComponentContext() {
        // Built only once, so later calls keep the wrapper made from the first context.
        if (this.componentContext == null) {
            ContextWrapper wrapper = ComponentContexts.createContextWrapper(super.getContext(), this);
            this.componentContext = wrapper;
            this.contextWrapped = FragmentContextFix.isDisabled(super.getContext());
        }
    }
    
    protected void inject() {
        // The sheet has no members to inject, so injecting only marks it done.
        this.injected = true;
    }
    
    @Override
    public Context getContext() {
        // Returns null only when the fragment has no context and contextWrapped is false.
        // Otherwise the wrapper is built on demand.
        if (super.getContext() == null && !this.contextWrapped) {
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
        boolean b = true;
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        // The wrapped context must belong to the activity being attached to
        if (componentContext != null) {
            if (ContextLookup.findActivity((Context)componentContext) == activity) {
                b = (false | true);
            }
            else {
                b = false;
            }
        }
        // Fails when a wrapper from an earlier attach resolves to a different activity. A first
        // attach always passes because b starts true.
        Checks.checkState(b);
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
