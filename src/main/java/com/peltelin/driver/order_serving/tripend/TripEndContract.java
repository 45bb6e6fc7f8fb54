/*
 * Splits the trip-end page between a page presenter and one detail presenter per card. The page
 * presenter owns the scene, the title and the TripEndInfo. The detail presenter handles the card's
 * buttons and countdown and reaches the page through getParent. TripEndActivity drives the page
 * presenter in this order: onCreate, then setSupportScene with the intent's scene, then
 * showTitleAndScene with getPageScene. Cards implement SubView to give the presenters their
 * activity.
 */
package com.peltelin.driver.order_serving.tripend;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;

/**
 * 行程结束页：页面 presenter（取详情、标题、场景）与卡片 presenter（倒计时、继续听单、收车）
 */
public interface TripEndContract {

    interface TripEndPresenter {
        int getScene();

        int getPageScene();

        String getTitle();

        void requestTripEndDetail(int currentScene);

        /**
         * TripEndActivity finishes itself when this returns false for the scene it was opened
         * with.
         */
        boolean setSupportScene(int scene);

        void showTitleAndScene(@NonNull String orderId, int scene, String travelId);

        boolean isPayable();

        void onCreate();

        void onDestroy();

        /**
         * Callers use the result without a null check.
         */
        @NonNull
        TripEndInfo getTripEndInfo();
    }

    interface DetailPresenter {
        TripEndPresenter getParent();

        void onCreate();

        void onDestroy();

        void onPayClick();

        void onEvaluateClick();

        void onDiscardClick();

        void onCallPassenger();

        void onFeedbackClick();

        void onReload();

        void startCountDown();

        void pauseCountDown();

        void resumeCountDown();
    }

    /**
     * 行程结束页上的卡片
     */
    interface SubView {
        FragmentActivity getActivity();
    }
}
