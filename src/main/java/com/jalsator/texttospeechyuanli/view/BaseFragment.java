/*
 * onCreateView runs the four hooks in a fixed order and then registers with EventBus, and
 * onDestroyView unregisters, so subscriptions last as long as the view. It returns null, so the
 * view shown comes from the subclass, which must have inflated and bound its layout before calling
 * super for the hooks to find their views.
 */
package com.jalsator.texttospeechyuanli.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the fragments that inflate and bind their own layout and then call super.onCreateView: this runs
 * the header, views, data and listeners hooks, and registers the fragment with EventBus when it has
 * {@code @Subscribe} methods.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The header's title (R.id.title), bound by BaseFragment_ViewBinding; null in a layout without one.
     */
    protected TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fixed order: header, views, data, listeners, so initData can rely on views set up in
        // initViews.
        setHeader();
        initViews();
        initData();
        initListeners();
        // Registered after the hooks, so no event reaches the fragment before its views and data
        // are ready.
        register(this);
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so events never arrive for a destroyed view; the
        // fragment registers again when its view is recreated.
        unregister(this);
    }

    public void setHeader() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Registers a subscriber that is not registered yet; a class without @Subscribe methods is left out.
     */
    static void register(Object subscriber) {
        // The isRegistered check keeps a repeated onCreateView from registering the same fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException noSubscribeMethods) {
                // nothing to deliver to this fragment
            }
        }
    }

    static void unregister(Object subscriber) {
        // Guarded because a subscriber that was never registered, such as one without @Subscribe
        // methods, has nothing to remove.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
