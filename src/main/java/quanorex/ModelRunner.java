/*
 * Wraps one Interpreter and forwards close, option updates and predictions to it. Every prediction
 * passes along the callback stored by setCallback. A MessageEncoder created per runner turns a
 * Message into bytes.
 */
package quanorex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.core.AoeRemoteException;
import com.didi.aoe.model.InferenceResult;
import com.didi.aoe.model.Message;

import java.util.Map;

import codec.MessageEncoder;

public final class ModelRunner {
    public Interpreter interpreter;
    /**
     * Stays null until setCallback is called; predict passes whatever value is set at the moment
     * of the call.
     */
    public inference.RunParams callback;
    public MessageEncoder encoder;

    public ModelRunner(@NonNull Interpreter interpreter) {
        this.interpreter = interpreter;
        encoder = new MessageEncoder();
    }

    public void close() throws AoeRemoteException {
        interpreter.close();
    }

    public void updateOptions(Map<String, Object> values) {
        interpreter.updateOptions(values);
    }

    public InferenceResult predict(Object input) throws AoeRemoteException {
        return interpreter.predict(input, callback);
    }

    public void setCallback(inference.RunParams cb){
        callback = cb;
    }

    @Nullable
    public byte[] encodeMessage(Message message){
        return encoder.encode(message);
    }

}
