// Stand-in for the security SDKs' JSON body serializer: writes a call's body as JSON (the Gson foundation's serializer).
package serializer;

public class JsonBodySerializer extends com.didichuxing.foundation.gson.GsonSerializer {
}
