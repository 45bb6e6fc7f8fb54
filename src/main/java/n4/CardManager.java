/*
 * Lazily created singleton that keeps a CardConfig and a CardViewHolder for each card name, and
 * holds at most one departure recommendation view and one station entrance view. Callers create
 * the views through the get…View methods, then applyConfig binds a config to the matching view.
 * refreshCard resumes a card whose config listener is active and clears it otherwise. Clearing
 * drops the view and removes its holder and config, so a cleared card needs a new view and a new
 * applyConfig before it can show again.
 */
package n4;

import android.content.Context;

import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.map.element.card.station.view.StationCardParentView;

import java.util.HashMap;
import java.util.Map;

import cardbase.CardConfig;
import cardbase.CardViewHolder;
import o4.ViewCallback;

public class CardManager {
    // 全局实例
    public static CardManager instance;

    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    // 保存当前处理器
    public Map<String, CardViewHolder> viewHolders = new HashMap<>();
    /**
     * Keyed by config name; the same name serves as the card tag in refresh, clear and remove.
     * applyConfig overwrites an earlier config with the same name.
     */
    public Map<String, CardConfig> configs = new HashMap<>();

    /**
     * Receives show and dismiss events, from updateCardVisibility, for the departure card only.
     */
    public ViewCallback listener;

    public DepartureRecCardView departureRecCardView;

    public StationCardParentView stationCardView;

    /**
     * Returns an empty string, not null, when no station view exists.
     */
    public String getStationBubbleText() {
        String bubbleText = "";
        if (stationCardView != null) {
            bubbleText = stationCardView.getBubbleText();
        }
        return bubbleText;
    }

    /**
     * The holder for a name is created once and reused, while the config is replaced on every
     * call. A departure config binds the departure view if one exists. A station config binds the
     * station view only for id 0 (style 0, flag true) or id 2 (style 2, flag false). Any other
     * name, id or missing view returns the holder without this call setting a view.
     */
    public CardViewHolder applyConfig(CardConfig config) {
        configs.put(config.getName(), config);
        if (!viewHolders.containsKey(config.getName())) {
            CardViewHolder holder = new CardViewHolder(config.getName());
            viewHolders.put(config.getName(), holder);
        }
        CardViewHolder holder = viewHolders.get(config.getName());
        if ("departure_rec_type".equals(config.getName()) && departureRecCardView != null) {
            departureRecCardView.setMapFlowInputConfig(config);
            holder.setView(departureRecCardView);
            return holder;
        }
        if ("station_entrance_type".equals(config.getName()) && stationCardView != null) {
            if (config.getId() == 0) {
                stationCardView.updateStyle(0, true);
                stationCardView.setMapFlowInputConfig(config);
                holder.setView(stationCardView);
            } else if (2 == config.getId()) {
                stationCardView.updateStyle(2, false);
                stationCardView.setMapFlowInputConfig(config);
                holder.setView(stationCardView);
            }
        }
        return holder;
    }

    /**
     * Refreshes the station card before the departure card.
     */
    public void refreshAll() {
        refreshCard("station_entrance_type");
        refreshCard("departure_rec_type");
    }

    public void refreshCard(String tag) {
        // 配置存在且处于活跃状态时恢复，否则清除对应卡片
        CardConfig config = getConfig(tag);
        if (config == null || config.getListener() == null || !config.getListener().isActive()) {
            clearCard(tag);
        } else {
            // onResume goes to the config's listener, not to the view; the view stays bound.
            config.getListener().onResume();
        }
    }

    /**
     * Unknown tags are ignored. removeCard runs only when a view existed, so a config applied
     * without a view stays in both maps after clearing.
     */
    public void clearCard(String tag) {
        switch (tag) {
            case "station_entrance_type":
                if (stationCardView != null) {
                    stationCardView.clearAnimation();
                    removeCard("station_entrance_type");
                }
                // Dropping the reference makes the next getStationCardView call build a new view.
                stationCardView = null;
                break;
            case "departure_rec_type":
                if (departureRecCardView != null) {
                    departureRecCardView.clearAnimation();
                    removeCard("departure_rec_type");
                }
                departureRecCardView = null;
                break;
        }
    }

    public void dismissAll() {
        clearCard("departure_rec_type");
        clearCard("station_entrance_type");
    }


    public CardConfig getConfig(String tag) {
        return configs.get(tag);
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    public DepartureRecCardView getDepartureRecCardView(Context context) {
        if (departureRecCardView == null) {
            departureRecCardView = new DepartureRecCardView(context);
        }
        return departureRecCardView;
    }

    public StationCardParentView getStationCardView(Context context) {
        if (stationCardView == null) {
            stationCardView = new StationCardParentView(context);
        }
        return stationCardView;
    }

    /**
     * Needs an existing view that reports ready to show and an active config listener.
     */
    public boolean isStationCardReady() {
        boolean stationActive = this.isCardEnabled("station_entrance_type");
        return stationCardView != null && stationCardView.isReadyToShow() && stationActive;
    }

    /**
     * False when there is no config or no listener; otherwise returns the listener's isActive.
     */
    public boolean isCardEnabled(String tag) {
        CardConfig config = getConfig(tag);
        if (config == null || config.getListener() == null) {
            return false;
        }
        return config.getListener().isActive();
    }




    /**
     * For the station card, only showing is forwarded, and hiding does nothing here. For the
     * departure card, both the listener call and the view call need a non-null listener, so with
     * no listener the view gets neither onShow nor onHide.
     */
    public void updateCardVisibility(String cardType, boolean isVisible) {
        switch (cardType) {
            case "station_entrance_type": {
                if (isVisible) {
                    if (stationCardView != null) {
                        stationCardView.onShow();
                    }
                }
                break;
            }
            case "departure_rec_type": {
                if (!isVisible) {
                    if (listener != null) {
                        listener.onDismiss();
                        if (departureRecCardView != null) {
                            departureRecCardView.onHide();

                        }
                    }
                } else {
                    if (listener != null) {
                        // The listener receives null here when no departure view exists.
                        listener.onShow(departureRecCardView);
                        if (departureRecCardView != null) {
                            departureRecCardView.onShow();

                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 移除配置，此处仅移除对应的两个map中的数据，其他对象在占位处置空
     */
    public final void removeCard(String tag) {
        // Breaking right after remove matters, because continuing to iterate a HashMap's keySet
        // after changing the map throws ConcurrentModificationException.
        if (viewHolders != null) {
            for (String key : viewHolders.keySet()) {
                if (tag.equals(key)) {
                    viewHolders.remove(key);
                    break;
                }
            }
        }
        if (configs != null) {
            for (String key : configs.keySet()) {
                if (tag.equals(key)) {
                    configs.remove(key);
                    break;
                }
            }
        }
    }
}
