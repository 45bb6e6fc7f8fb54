package app.zendavia;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.jalnovel.business.BusinessConfig;

import configuration.Config;
import presenter.VoicePresenter;

public class ZendaViaPresenter extends VoicePresenter {
    public ZendaViaPresenter(FragmentActivity activity, Config config) {
        super(activity, config);
    }

    /**
     * Starts from the parent's business config and adds only the zendaVia switch from settings.
     */
    @Override
    public BusinessConfig createBusinessConfig() {
        BusinessConfig businessConfig = super.createBusinessConfig();
        businessConfig.setZendaViaSwitch(config.settings.zendaViaSwitch);
        return businessConfig;
    }

    @Override
    public String getSoundFileName() {
        // Calling equals on the literal keeps a null cardName from throwing. Null or any other
        // card name selects the jsz sound file.
        if ("DZ_X1".equals(config.settings.cardName)) {
            return "safety_god_sound_electronic_xsz.mp3";
        } else {
            return "safety_god_sound_electronic_jsz.mp3";
        }
    }
}
