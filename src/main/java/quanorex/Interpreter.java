/*
 * Generic model interpreter contract. An Input is turned into a ModelInput by preprocess, predict
 * runs it and wraps a ModelOutput in an InferenceResult, and postprocess turns that ModelOutput
 * into the caller's Output.
 */
package quanorex;

import android.content.Context;

import com.didi.aoe.core.AoeException;
import com.didi.aoe.core.AoeRemoteException;
import com.didi.aoe.model.InferenceResult;
import com.didi.aoe.model.ModelOption;

import java.util.List;
import java.util.Map;

public interface Interpreter<Input, Output, ModelInput, ModelOutput> {

    boolean initialize(Context context, List<ModelOption> list) throws AoeRemoteException;

    void close() throws AoeRemoteException;

    Map<String, String> getMetadata() throws AoeException;


    //update options
    void updateOptions(Map<String, Object> updateOptions);

    ModelInput preprocess(Input input) throws AoeException;

    Output postprocess(ModelOutput modelOutput) throws AoeException;


    /**
     * The run parameters object is passed straight through with each prediction; ModelRunner
     * supplies it from its stored callback.
     */
    InferenceResult<ModelOutput> predict(ModelInput modelInput, inference.RunParams callback) throws AoeRemoteException;
}
