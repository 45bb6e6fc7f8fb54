/*
 * Wraps a flow step's result listener so that each component's output is gathered into one shared
 * JSON object and the next procedure is dispatched. Passing an existing adapter as the listener
 * unwraps it, reusing its result object and inner listener, so chained steps accumulate results
 * instead of nesting wrappers. onResult treats codes 100 and 101 as the end of the flow and hands
 * the accumulated result to the inner listener as 2 or 4. Any other code stores the component's
 * JSON under its key. For a BaseComponent it then returns the result straight to the listener;
 * otherwise it records the code on the component info and dispatches the next procedure.
 */
package app.flow;

import android.content.Context;

import com.didi.greatwall.frame.component.act.BaseComponent;

import component.Component;
import component.ComponentListener;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flow自己处理listener回调
 */
public class ComponentListenerAdapter implements ComponentListener {
    public final ComponentListener listener;
    public static Logger logger = Logger.getInstance();

    public final JSONObject result;
    public final Context context;
    public final Flow flow;

    /**
     * Boxed Double, Integer, Boolean and Float values are converted through their string form
     * before being put, and any other object is put as is. A JSONException only prints its stack
     * trace and leaves the key unset.
     */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            if (value instanceof Double) {
                json.put(key, Double.parseDouble(value.toString()));
            } else if (value instanceof Integer) {
                json.put(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Boolean) {
                json.put(key, Boolean.parseBoolean(value.toString()));
            } else if (value instanceof Float) {
                json.put(key, Float.parseFloat(value.toString()));
            } else {
                json.put(key, value);
            }
        } catch (JSONException e) {
            // value是不合法的json type，忽略不put
            e.printStackTrace();
        }
    }

    public static ComponentListenerAdapter create(Context context, ComponentListener listener, Flow flow) {
        return new ComponentListenerAdapter(context, listener, flow);
    }

    public ComponentListenerAdapter(Context context, ComponentListener listener, Flow flow) {
        this.context = context;
        this.flow = flow;

        // Unwrapping keeps a single result object across the whole chain, so getResult on any
        // adapter returns every component's output gathered so far.
        if (listener instanceof ComponentListenerAdapter) {
            result = ((ComponentListenerAdapter)listener).getResult();
            this.listener = ((ComponentListenerAdapter)listener).getListener();
        } else {
            result = new JSONObject();
            this.listener = listener;
        }
    }

    public JSONObject getResult() {
        return result;
    }

    @Override
    public void onResult(int resultCode, JSONObject json) {
        if (resultCode != 101 && resultCode != 100) {
            // 保存当前组件的结果
            if (json != null) {
                try {
                    // Entries are keyed by the component info's key, so two components with the
                    // same key overwrite each other's entry.
                    result.put(flow.getComponentInfo().getKey(), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // BaseComponent 直接把结果回调给listener，不派发下一个流程
            if (flow != null && flow.getComponent() instanceof BaseComponent) {
                Component component = flow.getComponent();

                ComponentLifecycle.begin(component);
                listener.onResult(resultCode, result);
                ComponentLifecycle.end(component);
                logger.info( "ComponentListenerAdapter end resultCode: " + resultCode
                        + " json : " + (result != null ? result.toString() : ""));

                return;
            }

            // 上报结果后派发下一个流程，失败时以错误码4回调listener
            reportResult(resultCode, json);
            try {
                // Dispatch passes this adapter as the next listener, so the next component's
                // result flows back into the same result object. Any exception from dispatch ends
                // the flow with code 4 and a null JSON.
                ProcedureDispatcher.dispatch(context, flow.getProcedure().procedureParam.nextProcedureId, flow, this);
                try {
                    logger.info("ComponentListenerAdapter execute next " +
                            "component nextProcedureId: " + flow.getProcedure().procedureParam.nextProcedureId +
                            " currentComponent : " + flow.getComponentInfo().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                logger.error("ComponentListenerAdapter onFinish => " + e.getMessage());
                if (listener != null) {
                    listener.onResult(4, null);
                }
            }
        } else {
            // 流程结束：通知当前组件，并把最终结果交给listener
            if (flow != null && flow.getComponent() != null) {
                Component component = flow.getComponent();
                ComponentLifecycle.begin(component);
                ComponentLifecycle.end(component);
            }

            // 101 对应结果码4，100 对应结果码2
            int errorCode = 4;
            if (resultCode != 101) {
                errorCode = 2;
            }
            reportResult(errorCode, json);
            listener.onResult(errorCode, result);
            logger.info("ComponentListenerAdapter finish " +
                    "resultCode: " + errorCode
                    + " json : " + (result != null ? result.toString() : ""));
        }
    }

    public final void reportResult(int resultCode, JSONObject json) {
        // Failures while recording are printed and swallowed, so the caller still goes on to
        // dispatch or notify the listener.
        try {
            flow.getComponentInfo().setResult(resultCode, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ComponentListener getListener() {
        return listener;
    }
}
