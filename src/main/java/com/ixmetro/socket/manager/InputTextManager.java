/*
 * A Builder collects the text inputs and the main view. build attaches one manager as the text
 * watcher of every input and sets the starting state at once. After that, each edit calls
 * notifyChanged, which enables the main view only while no input is empty.
 */
package com.ixmetro.socket.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's main (commit) view only while every watched input has text.
 */
public final class InputTextManager implements TextWatcher {

    private final View mainView;
    private final List<TextView> views;

    private InputTextManager(View mainView, List<TextView> views) {
        this.mainView = mainView;
        this.views = views;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Re-evaluates the main view's enabled state. */
    public void notifyChanged() {
        // The first empty input disables the main view and ends the check. Text made only of
        // spaces counts as filled, and with no inputs at all the main view is enabled.
        for (TextView view : views) {
            if (view.getText().toString().isEmpty()) {
                mainView.setEnabled(false);
                return;
            }
        }
        mainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of any watched input, so the enabled state always follows the
        // current text.
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View mainView;

        private Builder() {}

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        /**
         * setMain must be called before build, because notifyChanged sets the state on this view.
         */
        public Builder setMain(View view) {
            mainView = view;
            return this;
        }

        public InputTextManager build() {
            // The manager gets its own copy of the list, so views added to the builder after build
            // are not checked.
            InputTextManager manager = new InputTextManager(mainView, new ArrayList<>(views));
            for (TextView view : views) {
                view.addTextChangedListener(manager);
            }
            // Sets the enabled state from the text already present, before the user has typed
            // anything.
            manager.notifyChanged();
            return manager;
        }
    }
}
