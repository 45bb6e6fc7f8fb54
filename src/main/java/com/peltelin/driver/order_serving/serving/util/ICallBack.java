/*
 * Host of the serving page; FragmentUtil calls it with each newly built fragment.
 */
package com.peltelin.driver.order_serving.serving.util;

import androidx.fragment.app.Fragment;

/**
 * 服务中页面的宿主：把要打开的子页面放进自己的页面栈
 */
public interface ICallBack {
    void showFragment(Fragment fragment);
}
