/*
 * Ties a RankFragment to its layout: bind returns an unbinder whose constructor looks up the two
 * tab text views, stores them in the fragment's fields and sends their clicks to the fragment's
 * onClick. The unbinder keeps its own references to both views, so unbind can clear the fields and
 * detach the listeners later. Each bind allows one unbind.
 */
package com.garrotia.www.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RankFragmentViewBinderImpl<T>(target, finder, source);
    }

    protected static class RankFragmentViewBinderImpl<T extends RankFragment> implements Unbinder {
        protected T target;
        private View agentSwitchView;
        private View sysSwitchView;

        /**
         * findRequiredView fails at once if source lacks the id, and the quoted text names the
         * field and method in that error; castView then fits the view to the field's type, failing
         * with the field name if it does not fit.
         */
        protected RankFragmentViewBinderImpl(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.agent_switch_tv, "field 'mAgentSwitchTv' and method 'onClick'");
            target.mAgentSwitchTv = finder.castView(view, R.id.agent_switch_tv, "field 'mAgentSwitchTv'");
            agentSwitchView = view;
            // Both listeners debounce, so a second click that comes before the main loop runs
            // again is dropped rather than switching tabs twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.sys_switch_tv, "field 'mSysSwitchTv' and method 'onClick'");
            target.mSysSwitchTv = finder.castView(view, R.id.sys_switch_tv, "field 'mSysSwitchTv'");
            sysSwitchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target also serves as the bound flag: the constructor sets it and this method clears
            // it last, so a second unbind fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mAgentSwitchTv = null;
            target.mSysSwitchTv = null;

            // Detaching the listeners stops the views from keeping the fragment reachable through
            // the anonymous listeners after unbind.
            agentSwitchView.setOnClickListener(null);
            agentSwitchView = null;
            sysSwitchView.setOnClickListener(null);
            sysSwitchView = null;

            this.target = null;
        }
    }
}
