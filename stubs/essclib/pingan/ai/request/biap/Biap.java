// Stand-in for the social-security card SDK's request settings (native vendor SDK, not served).
package essclib.pingan.ai.request.biap;

public final class Biap {

    private static final Biap INSTANCE = new Biap();

    private String serviceUrl = "";

    private Biap() {
    }

    public static Biap getInstance() {
        return INSTANCE;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl == null ? "" : serviceUrl;
    }

    /** The card service's sign-in page: the URL the SDK was initialised with. */
    public String getImpowerLogin() {
        return serviceUrl;
    }
}
