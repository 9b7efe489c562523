package app.signature;

/** The known signing certificates; none is bundled with this app. */
public final class ViewingConditions {
    public static GoogleCertificate primaryCertificate;
    public static GoogleCertificate secondaryCertificate;
    public static android.content.Context context;

    public static synchronized void init(android.content.Context appContext) {
        if (context == null) {
            context = appContext.getApplicationContext();
        }
    }
}
