/*
 * Gives a ShootView a do-nothing or empty-result body for each method it overrides, so a subclass
 * overrides only what its own layout supports. A subclass calls attach first to store the activity
 * and the page controller. After that, findView can look up views and the subclass can pass user
 * actions to the controller. Getters that a subclass leaves alone return 0, false or null, so
 * callers must handle those values.
 */
package app.ui4;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseShootView implements ShootView {
    /**
     * Null until attach runs; findView reads it.
     */
    public FragmentActivity activity;
    /**
     * Set by attach; subclasses report user actions to it.
     */
    public PageController controller;

    /**
     * The view type comes from the caller's assignment. If the found view is of another type, the
     * cast fails with a ClassCastException where the result is used, and before attach the call
     * throws a NullPointerException.
     */
    public <T extends View> T findView(@IdRes int i) {
        return activity.findViewById(i);
    }

    /**
     * Must be called before findView or any use of the controller. A second call replaces both
     * references.
     */
    public void attach(FragmentActivity fragmentActivity, PageController pageController) {
        activity = fragmentActivity;
        controller = pageController;
    }

    @Override
    public void setVoiceControlVisible(boolean z){
    }

    @Override
    public int getRotation(){
        // Callers get rotation 0 unless a subclass overrides this method.
        return 0;
    }

    @Override
    public GLSurfaceView getSurfaceView(){
        // Null means this view has no surface, so a caller that renders into it must check for
        // null first.
        return null;
    }

    @Override
    public int getLayoutContainerId(){
        // Callers get 0 here, which is not a real view id, unless a subclass supplies its
        // container.
        return 0;
    }

    @Override
    public boolean isRequireLayoutShown(){
        return false;
    }

    @Override
    public void setSwitchVisible(boolean z){
    }

    @Override
    public void setTitle(String str){
    }

    @Override
    public void setAlbumVisible(boolean z){
    }

    @Override
    public void setHintText(String str){
    }

    @Override
    public void setBackVisible(boolean z){
    }

    @Override
    public void setHelpVisible(boolean z){
    }

    @Override
    public void setCaptureHint(String str){
    }

    @Override
    public void setRequireDetail(String str){
    }

    @Override
    public void setRequireTip(String str){
    }

    @Override
    public void setTipText(String str){
    }

    @Override
    public String getTipText(){
        // Returns null rather than an empty string, so callers must check for null before using
        // the text.
        return null;
    }

    @Override
    public void setCancelVisible(boolean z){
    }

    /**
     * Leaves the caller's array untouched, so any values already in it are what the caller reads
     * back.
     */
    @Override
    public void getDetectRectLocation(int[] iArr){
    }

    @Override
    public void setFlashVisible(boolean z){
    }

    @Override
    public void setCheckViewVisible(boolean z){
    }

    @Override
    public void resetView(){
    }

    @Override
    public void loadDetectOutline(String str){
    }

    @Override
    public void loadDetectFrame(String str){
    }

    @Override
    public void setExampleBitmap(Bitmap bitmap){
    }

    @Override
    public void setNoticeText(String str){
    }

    @Override
    public void setDetectBitmap(Bitmap bitmap){
    }

    @Override
    public void setOutlineLocation(int[] iArr){
    }

    @Override
    public int getSurfaceWidth(){
        // Width and height both return 0 unless a subclass overrides them. A caller that divides
        // by either one must guard against zero.
        return 0;
    }

    @Override
    public int getSurfaceHeight(){
        return 0;
    }

    @Override
    public View getDetectRect(){
        // Null unless a subclass supplies its detect rectangle view.
        return null;
    }

    @Override
    public void setFocusIconVisible(boolean z){
    }

    @Override
    public boolean isCheckViewShown(){
        return false;
    }

    @Override
    public void setTitleAndSubtitle(String str, String str2){
    }

    @Override
    public void loadExampleImage(Uri uri){
    }

    @Override
    public void loadRequireExampleImage(String str){
    }

    @Override
    public void setLoadingVisible(boolean z){
    }

    @Override
    public void setTorchOn(boolean z){
    }

    @Override
    public void onConfigurationChanged(Configuration configuration){
    }

    @Override
    public void setCaptureType(int i){
    }

    @Override
    public void setBigImageVisible(boolean z){
    }

    @Override
    public void setPhotoUri(Uri uri){
    }

    @Override
    public void setPreviewUri(Uri uri){
    }

    @Override
    public void setExampleImageUri(Uri uri){
    }

    @Override
    public int getOrientation(){
        // Orientation 0 unless a subclass overrides it.
        return 0;
    }

    @Override
    public void playAnimation(int i,  Animator.AnimatorListener animatorListener){
    }

    @Override
    public void resetOverlay(){
    }

    @Override
    public void setRequireHint(String str){
    }

    @Override
    public boolean isFocusIconShown(){
        // Paired with setFocusIconVisible, which does nothing here, so this method reports false
        // until a subclass overrides both.
        return false;
    }
}
