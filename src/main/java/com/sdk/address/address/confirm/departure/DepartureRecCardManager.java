/*
 * Manages the recommendation card registered under the key departure_rec_type. show gets the
 * card's view from n4.CardManager once and places it in a container, display and hide toggle it,
 * and release tears everything down. The view field is shared by these methods and by the card
 * callback. show does nothing while a view is held, so a new card needs release first. display
 * reports visibility to n4.CardManager and slides the view up only when it was not already
 * visible.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import cardbase.CardCallback;
import cardbase.CardViewHolder;
import cardbase.CardConfig;

public class DepartureRecCardManager {
    public static DepartureRecCardManager instance;
    public ObjectAnimator animator;
    public OnDismissListener listener;
    public View view;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Static accessors used by the anonymous callback in show. They read the field at call time,
     * so after release the callback finds a null view and does nothing.
     */
    public static OnDismissListener getListener(DepartureRecCardManager manager) {
        return manager.listener;
    }

    public static DepartureRecCardManager getInstance() {
        if (instance == null) {
            instance = new DepartureRecCardManager();
        }
        return instance;
    }

    public static View getView(DepartureRecCardManager manager) {
        return manager.view;
    }

    /**
     * Only sets GONE; unlike the callback's onHide, it neither notifies the listener nor reports
     * the change to n4.CardManager.
     */
    public void hide() {
        View view = this.view;
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        View view = this.view;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void display() {
        View view = this.view;
        if (view == null) {
            return;
        }
        // The visibility report and the slide-in run only when the view changes from not visible,
        // so repeated display calls don't restart the animation.
        if (view.getVisibility() != View.VISIBLE) {
            n4.CardManager.getInstance().updateCardVisibility("departure_rec_type", true);
            slideIn();
        }
        this.view.setVisibility(View.VISIBLE);
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public final void attachView(ViewGroup viewGroup) {
        if (this.view == null || viewGroup == null) {
            return;
        }
        // A View may have only one parent, and addView throws if it already has one, so the view
        // is detached from any earlier container after the target is emptied.
        viewGroup.removeAllViews();
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
        viewGroup.addView(this.view);
    }

    public final void slideIn() {
        if (this.view == null) {
            return;
        }
        Animator animator = this.animator;
        // Cancel a slide that is still running so that two animators don't drive translationY at
        // once.
        if (animator != null && animator.isRunning()) {
            this.animator.cancel();
        }
        View view = this.view;
        // Starts one view-height below its resting place and moves to 0 over 200 ms; if the view
        // has not been laid out, its height is 0 and nothing moves.
        this.animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
        this.animator.setDuration(200L);
        this.animator.setInterpolator(interpolator.InterpolatorProvider.getInstance().getInterpolator());
        this.animator.start();
    }

    public void show(ViewGroup viewGroup) {
        if (this.view != null) {
            return;
        }
        CardCallback callback = new CardCallback() {
            @Override
            public void onHide() {
                if (DepartureRecCardManager.getView(DepartureRecCardManager.this) != null) {
                    DepartureRecCardManager.getView(DepartureRecCardManager.this).setVisibility(View.GONE);
                }
                if (DepartureRecCardManager.getListener(DepartureRecCardManager.this) != null) {
                    DepartureRecCardManager.getListener(DepartureRecCardManager.this).onDismiss();
                }
            }

            @Override
            public boolean isShowing() {
                return DepartureRecCardManager.getView(DepartureRecCardManager.this) != null && DepartureRecCardManager.getView(DepartureRecCardManager.this).getVisibility() == View.VISIBLE;
            }

            @Override
            public void onStop() {
                if (DepartureRecCardManager.getView(DepartureRecCardManager.this) != null) {
                    DepartureRecCardManager.getView(DepartureRecCardManager.this).setVisibility(View.GONE);
                    n4.CardManager.getInstance().updateCardVisibility("departure_rec_type", false);
                }
            }
        };
        CardConfig request = new CardConfig("departure_rec_type", callback);
        CardViewHolder card = n4.CardManager.getInstance().applyConfig(request);
        if (card == null) {
            View view = this.view;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        this.view = card.getView();
        attachView(viewGroup);
    }

    public void release() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        // Clearing the static instance makes the next getInstance build a new manager, and nulling
        // view lets show build a card again.
        instance = null;
        this.view = null;
        n4.CardManager.getInstance().clearCard("departure_rec_type");
    }
}
