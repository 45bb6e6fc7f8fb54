/*
 * Each subclass supplies a model class and a push type. onError parses the push JSON into that
 * class with Gson and passes a non-null result to handle. getParser finds a parser by type among
 * the registered ErrorHandler services, so reply code can reach handleReply without holding an
 * instance.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import com.didi.sdk.business.api.AppLogger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

import og.ErrorHandler;
import servicelocator.ServiceLocator;

/**
 * 修改目的地的通用推送（按推送类型注册的 {@link ErrorHandler}）：把推送的 JSON 解析为模型后处理
 */
public abstract class AbsModifyDestPushMsgParser<T> implements ErrorHandler {

    /**
     * 乘客申请修改目的地
     */
    public static final int TYPE_REQUEST = 53;
    /**
     * 修改目的地的结果
     */
    public static final int TYPE_RESULT = 54;

    private final Class<T> modelClass;

    protected AbsModifyDestPushMsgParser(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * 注册的该推送类型的解析器，没有则为null
     */
    public static AbsModifyDestPushMsgParser<?> getParser(int type) {
        // Scans every registered handler in order, and the first that is this class and has the
        // type wins. A later parser with the same type is never returned.
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler instanceof AbsModifyDestPushMsgParser && handler.getErrorCode() == type) {
                return (AbsModifyDestPushMsgParser<?>) handler;
            }
        }
        return null;
    }

    @Override
    public void onError(String msg) {
        T model;
        try {
            model = new Gson().fromJson(msg, modelClass);
        } catch (JsonParseException e) {
            AppLogger.getInstance().log("AbsModifyDestPushMsgParser bad push " + getErrorCode() + ": " + msg);
            return;
        }
        // Gson yields null for an empty message, so such a push is dropped without calling handle.
        if (model != null) {
            handle(model);
        }
    }

    public abstract void handle(T model);

    /**
     * 司机回复（同意/拒绝）成功后的处理
     */
    public void handleReply(ModifyDestinationReplyResponse response) {
    }
}
