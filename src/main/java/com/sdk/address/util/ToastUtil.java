/*
 * Shows a short, centered custom toast built from an inflated layout, reusing one Toast and its
 * child views across calls through static fields. showToast calls initToast on first use, then
 * sets the text, hides the secondary line and sets the complete icon before showing the toast.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

/** 
 * 自定义Toast
 */
public class ToastUtil {
	
	/**
	 * Shared across all calls; a non-null value means initToast has already run and filled
	 * iconView, contentView and subContentView.
	 */
	public static Toast toast;
	public static View toastLayout;
	public static ImageView iconView;
	public static TextView contentView;
	public static ImageView subIconView;
	public static TextView subContentView;
	public static TextView titleView;
	public static Toast fallbackToast;
	public static TextView hintView;
	public static  View toastContainer;
	
	public static enum IconType {
		/**
		 * 提示信息
		 */
		INFO, 
		/**
		 * 完成
		 */
		COMPLETE, 
		/**
		 * 错误
		 */
		ERROR;

		IconType() {}
	}
	
	/**
	 * A null type falls back to the info icon; otherwise the constant's toString, which equals
	 * name() because IconType does not override it, is matched against each constant in turn.
	 */
	public static void setIcon(Context context, IconType type, ImageView iconView) {
		// 图标更换
		if (type == null) {
			iconView.setBackgroundDrawable(
					context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
		} else {
			if (IconType.INFO.toString().equals(type.name())) {
				iconView.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
			} else if (IconType.COMPLETE.toString().equals(type.name())) {
				iconView.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
			} else if (IconType.ERROR.toString().equals(type.name())) {
				iconView.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
			}
		}
		
	}
	
	/**
	 * 通用Toast
	 * @param context
	 * @param content
	 */
	public static void showToast(Context context, String content) {
		// Using the application context keeps the long-lived static toast and views from holding a
		// reference to the caller's own context, such as an Activity.
		context = context.getApplicationContext();
		// Only toast is tested, so the view fields are assumed to have been set by the same
		// initToast call.
		if (toast == null) {
			initToast(context);
		}
		// 内容更换
		contentView.setText(content);
		subContentView.setVisibility(View.GONE);
		setIcon(context, IconType.COMPLETE, iconView);
		
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	public static void initToast(Context context) {
		toastLayout = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
		iconView = (ImageView)toastLayout.findViewById(R.id.imgViewIcon);
		contentView = (TextView)toastLayout.findViewById(R.id.txtViewContent);
		subContentView = (TextView)toastLayout.findViewById(R.id.subContent);
        
		toast = new Toast(context);
		toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
	}
}
