/*
 * Records where the grab or reject button was touched and with which tool, plus an operation type
 * and an answer scene, and serialises them as JSON through toString. The touch fields are filled
 * with fromMotionEvent, copyFrom or set, each returning this so calls can chain; operateType and
 * grabScene are assigned directly on the public fields.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadOrderCheatModel {

    // 没有操作 0
    public static final int OPERATE_NONE = 0;
    // 点击抢单按钮
    public static final int OPERATE_TYPE_1 = 1;
    // 连续点击抢单按钮
    public static final int OPERATE_TYPE_2 = 2;
    // 点击抢单按钮连续快速回弹
    public static final int OPERATE_TYPE_3 = 3;
    // 长按抢单按钮不滑动
    public static final int OPERATE_TYPE_4 = 4;
    // 长按抢单按钮并滑动离开
    public static final int OPERATE_TYPE_5 = 5;
    // 点击拒单
    public static final int OPERATE_TYPE_6 = 6;


    // 触点在屏幕上的原始 X 坐标（MotionEvent.getRawX）
    public float tapPointX;
    // 触点在屏幕上的原始 Y 坐标（MotionEvent.getRawY）
    public float tapPointY;
    // 手指类型。例: 0(未知)、1(手指)、2(手写笔)、3(鼠标)、4(橡皮)、5(手掌)。
    public int tapToolType = 0;
    // 用户操作类型，枚举值请 OPERATE_NONE OPERATE_TYPE_1...
    public int operateType = OPERATE_NONE;
    // 应答场景：1 抢单，0 未知场景
    public int grabScene = 0;


    /**
     * Reads the tool type of pointer index 0 and the raw screen coordinates, so the position does
     * not depend on where the touched view sits.
     */
    public BroadOrderCheatModel fromMotionEvent(@NonNull MotionEvent e) {
        this.tapToolType = e.getToolType(0);
        this.tapPointX = e.getRawX();
        this.tapPointY = e.getRawY();
        return this;
    }

    /**
     * Copies only the three touch fields; this object's operateType and grabScene keep their own
     * values.
     */
    public BroadOrderCheatModel copyFrom(@NonNull BroadOrderCheatModel model) {
        this.tapToolType = model.tapToolType;
        this.tapPointX = model.tapPointX;
        this.tapPointY = model.tapPointY;
        return this;
    }

    public BroadOrderCheatModel set(int tapToolType, float tapPointX, float tapPointY) {
        this.tapToolType = tapToolType;
        this.tapPointX = tapPointX;
        this.tapPointY = tapPointY;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        JSONObject jo = new JSONObject();
        // A NaN or infinite coordinate makes put throw JSONException, which is swallowed, so every
        // key after that point is missing from the output.
        try {
            jo.put("tap_point_x", tapPointX);
            jo.put("tap_point_y", tapPointY);
            jo.put("tap_tool_type", tapToolType);
            jo.put("grab_scene", grabScene);
            // operate_type appears only when an operation was recorded.
            if (operateType != OPERATE_NONE) jo.put("operate_type", operateType);
        } catch (JSONException t) {
            // do nothing
        }
        return jo.toString();
    }
}
