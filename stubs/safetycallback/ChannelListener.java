// Stand-in for the safety SDK's channel listener contract: pages to open and messages from the safety channel.
package safetycallback;

import org.json.JSONObject;

public interface ChannelListener {
    void onOpenUrl(String url);

    void onMessage(JSONObject jsonObject);
}
