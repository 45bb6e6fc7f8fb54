// Stand-in for the risk gateway's body serializer: writes a call's body parameters as one JSON object (the Gson foundation's serializer).
package vy;

public class RiskCheckSerializer extends com.didichuxing.foundation.gson.GsonSerializer {
}
