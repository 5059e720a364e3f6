/* Stand-in for the second ad SDK's template-ad loader: a load answers with one template ad. */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final Activity activity;
    private final String slotId;

    public MMAdTemplate(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Answers before returning with exactly one ad, unlike the real SDK, which fetches ads over
     * the network first.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = MMAdError.loadError(slotId);
        if (error != null) {
            listener.onTemplateAdLoadError(error);
        } else {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(activity, config.container)));
        }
    }
}
