/*
 * Keeps one app-wide interstitial ad. InitialiseAdData stores a context, builds a fresh ad with a
 * listener and starts loading it. showInterstitialAds shows the ad only when it is loaded and the
 * showAd flag is still true. Showing or closing the ad clears that flag, and nothing here sets it
 * back, so an instance shows at most one ad.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    private Context context;
    private  boolean showAd=true;

    private  static AdHelper ourInstance = new AdHelper();

    public static AdHelper getInstance(){
        return  ourInstance;
    }

    /**
     * Static and never reset, so it counts failed loads across every ad built here: failures one
     * and two (counter 1, then 2) trigger a reload, while the third and any later ones do not.
     */
    private static int counter = 0;

    private InterstitialAd mInterstitialAd;
    /**
     * Reads the context field, so InitialiseAdData must set it first; each call returns a new
     * listener-bound ad, which InitialiseAdData then assigns in place of the old one.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                counter = counter + 1;
                if(counter<3){
                    InitialiseAdData(context);
                }

            }

            @Override
            public void onAdClosed() {
                showAd=false;

            }
        });
        return interstitialAd;
    }


    private void showInterstitial() {

        try {
            // Show the ad if it's ready. Otherwise reload the ad.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                if (showAd) {
                    mInterstitialAd.show();
                    showAd = false;
                }
            } else {
                InitialiseAdData(context);
            }
        }
        catch (Exception ex){
        }
    }

    public void showInterstitialAds(){
        try {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded() && showAd) {
                    mInterstitialAd.show();
                    showAd = false;
            }
        }
        catch (Exception ex){

        }
    }


    public void  InitialiseAdData(Context ctx){

        try
        {
        context = ctx;
        mInterstitialAd = newInterstitialAd();
        //load ad
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
            catch (Exception ex){

    }

}

}
