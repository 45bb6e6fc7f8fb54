/*
 * Keeps one slot for each of eight listener kinds and forwards events to whichever listener is
 * set, always passing this object as the source. A void dispatch does nothing when its slot is
 * empty, and dispatchHover or dispatchKey then returns false. The final setters fill the slots
 * through the VersionUtil interface, reset empties all of them, and setDataSource throws unless a
 * subclass overrides it.
 */
package app.view2;

import data.DataSource;

public abstract class ListenerBaseView implements VersionUtil {
    public SizeListener sizeListener;
    public DetachListener detachListener;
    public HoverListener hoverListener;
    public KeyListener keyListener;
    public SelectListener selectListener;
    public ActionListener actionListener;
    public AttachListener attachListener;
    public StateListener stateListener;

    /**
     * The four edge values go to the listener unchanged.
     */
    public final void dispatchSize(final int l, final int t, final int r, final int b) {
        if (sizeListener != null) {
            sizeListener.onSizeChanged(this, l, t, r, b);
        }
    }

    public final boolean dispatchHover(int type, int value) {
        // Because && short-circuits, onHover is never called without a listener, and the result is
        // false in that case; otherwise it is whatever the listener returns.
        return hoverListener != null && hoverListener.onHover(this, type, value);
    }

    public final void dispatchSelect(SelectItem selectItem) {
        if (selectListener != null) {
            selectListener.onSelect(this, selectItem);
        }
    }

    public final void dispatchAction() {
        if (actionListener != null) {
            actionListener.onAction(this);
        }
    }

    public final boolean dispatchKey(int code, int event) {
        // This follows the same rule as dispatchHover: false with no listener, or the listener's
        // own answer.
        return keyListener != null && keyListener.onKey(this, code, event);
    }

    public final void dispatchState(int newState) {
        if (stateListener != null) {
            stateListener.onStateChanged(this, newState);
        }
    }

    public final void notifyAttached() {
        if (attachListener != null) {
            attachListener.onAttached(this);
        }
    }

    public final void notifyDetached() {
        if (detachListener != null) {
            detachListener.onDetached(this);
        }
    }

    /**
     * Each slot holds one listener, so a second call replaces the first and passing null clears
     * the slot.
     */
    @Override
    public final void setSizeListener(SizeListener l) {
        sizeListener = l;
    }

    @Override
    public final void setDetachListener(DetachListener detachListener) {
        this.detachListener = detachListener;
    }

    @Override
    public final void setHoverListener(HoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public final void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public final void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public final void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public final void setAttachListener(AttachListener attachListener) {
        this.attachListener = attachListener;
    }

    // Not supported by this base class
    @Override
    public void setDataSource(DataSource dataSource) {
        throw new UnsupportedOperationException();
    }

    /**
     * After this, every dispatch and notify call is a no-op and both boolean dispatches return
     * false until new listeners are set, and subclasses may override it because it is not final.
     */
    public void reset() {
        detachListener = null;
        hoverListener = null;
        keyListener = null;
        selectListener = null;
        actionListener = null;
        stateListener = null;
        attachListener = null;
        sizeListener = null;
    }
}
