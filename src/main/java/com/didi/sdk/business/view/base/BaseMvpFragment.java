/*
 * Drives a presenter from a fragment's lifecycle, so subclasses only build the presenter and the
 * content view. The presenter lives from onCreate to onDestroy. The presenterStopped flag pairs
 * each stop with exactly one restart, because the fragment's first onStart comes after the
 * presenter was already started in onCreate.
 */
package com.didi.sdk.business.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment with a presenter: the presenter is made, given the fragment and started when the
 * fragment is created, before the content view (which may ask it for data at once); it pauses,
 * resumes and stops with the fragment.
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment {

    public P presenter;

    /**
     * True between onStop and the next onStart, and false after onCreate, so the first onStart
     * skips the restart.
     */
    private boolean presenterStopped;

    public abstract P createPresenter();

    @Nullable
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The fragment itself is the view; the raw presenter type makes this call unchecked.
        presenter.setView(this);
        // Receives the fragment arguments, which are null when none were set.
        presenter.onCreate(getArguments());
        presenter.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenterStopped) {
            presenterStopped = false;
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the presenter before super, while resume and start reach it after
        // super.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        presenterStopped = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
