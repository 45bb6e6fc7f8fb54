// Stand-in for the business SDK's agreement contract: the app registers how a protocol is shown and signed (META-INF/services).
package com.didi.sdk.business.api;

public interface AgreementApi {

    static AgreementApi getInstance() {
        return BusinessApi.load(AgreementApi.class);
    }

    void requireAgreement(ShootFragment protocol, AgreementCallback callback);

    /** A protocol the driver has to agree to: its texts, links, and whether it is signed without asking. */
    class ShootFragment {
        public boolean required;
        public String type;
        public String version;
        public String title;
        public String content;
        public String confirmText;
        public String cancelText;
        public String privacyLinkText;
        public String userLinkText;
        public String privacyUrl;
        public String userUrl;
    }

    interface AgreementCallback {
        void onShown();

        void onAgreed();

        void onRejected();

        void onCancel();
    }
}
