/*
 * Shows a screen of social and company links and opens each one in a Chrome Custom Tab.
 * onCreateView inflates the layout, routes every tappable view to this fragment's onClick, binds
 * to the Custom Tabs service of the Chrome package and builds a CustomTabsIntent with a title and
 * a dark toolbar. When the service connects, the callback warms up the browser, opens a session
 * and rebuilds the shared mCustomTabsIntent on that session, so later clicks launch through it.
 * onDestroyView unbinds only when the bind call reported success.
 */
package com.cc.peoplactive.fragment;

import android.content.ComponentName;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;

public class SocialFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ImageView mIvFacebook, mIvInstagram, mIvLinkedIn, mIvClutch;
    private LinearLayout llCommCom, llCommIn,llEcumen;
    /**
     * Each URL is launched by onClick for exactly one view id: the four icons map to the first
     * four, the three LinearLayouts to the last three.
     */
    private String facebook_url = "https://www.facebook.com/ExampleTeam/",
            instagram_url = "https://www.instagram.com/explore/locations/000000000/",
            linkedin_url = "https://www.linkedin.com/company/example-company",
            clutch_url = "https://clutch.co/profile/example-company",
            commcraft_url = "http://www.company.example/",
            commIn_url = "http://www.company-in.example/",
            ecumen_url="http://www.partner.example/";

    CustomTabsClient mCustomTabsClient;
    CustomTabsSession mCustomTabsSession;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    CustomTabsIntent mCustomTabsIntent;
    /**
     * Holds the result of bindCustomTabsService, which is false when binding fails, so
     * onDestroyView unbinds only a connection that was really bound.
     */
    private boolean mCustomTabsServiceBound;
    final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    String websiteURL = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_social, container, false);

        // Must run after the inflate above, because initialize looks up every view inside
        // rootView.
        initialize();

        mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                //Pre-warming
                mCustomTabsClient = client;
                // warmup asks the browser to start its process ahead of the first launch; 0L
                // passes no flags.
                mCustomTabsClient.warmup(0L);

                // A null callback means the session reports no navigation events back to this
                // fragment.
                mCustomTabsSession = mCustomTabsClient.newSession(null);
                // Rebuilt with the same title and toolbar colour as the intent made in
                // onCreateView, but tied to the new session, so clicks after the connection use
                // it.
                mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                        .setShowTitle(true)
                        .setToolbarColor(Color.parseColor("#161616"))
                        .build();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the client is cleared; mCustomTabsSession and mCustomTabsIntent keep their
                // last values, so onClick still has an intent to launch.
                mCustomTabsClient = null;
            }
        };


        //Bind custom tabs service connection
        mCustomTabsServiceBound = CustomTabsClient.bindCustomTabsService(getActivity(), CUSTOM_TAB_PACKAGE_NAME, mCustomTabsServiceConnection);

        //Initialize a custom tabs intent
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#161616"))
                .build();

        CustomTabsIntent.Builder intentbuilder = new CustomTabsIntent.Builder();
        intentbuilder.setToolbarColor(Color.BLUE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Skipped when binding failed, since unbinding a connection that was never bound throws
        // IllegalArgumentException.
        if (mCustomTabsServiceBound) {
            getActivity().unbindService(mCustomTabsServiceConnection);
            // Reset so a second onDestroyView on the same instance does not unbind twice.
            mCustomTabsServiceBound = false;
        }
        super.onDestroyView();
    }

    private void initialize() {

        mIvFacebook = rootView.findViewById(R.id.social_facebook);
        mIvInstagram = rootView.findViewById(R.id.social_instagram);
        mIvLinkedIn = rootView.findViewById(R.id.social_linkedin);
        mIvClutch = rootView.findViewById(R.id.social_clutch);

        llCommCom = rootView.findViewById(R.id.sfl_llCommCom);
        llCommIn = rootView.findViewById(R.id.sfl_llCommIn);
        llEcumen = rootView.findViewById(R.id.sfl_llEcumen);


        // All seven views share this fragment as listener; onClick tells them apart by view id.
        mIvFacebook.setOnClickListener(this);
        mIvInstagram.setOnClickListener(this);
        mIvLinkedIn.setOnClickListener(this);
        mIvClutch.setOnClickListener(this);
        llCommCom.setOnClickListener(this);
        llCommIn.setOnClickListener(this);
        llEcumen.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Every case launches through the same mCustomTabsIntent with the hosting activity; a view
        // id not listed here does nothing.
        switch (view.getId()) {
            case R.id.social_facebook:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(facebook_url));
                break;

            case R.id.social_instagram:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(instagram_url));

                break;
            case R.id.social_linkedin:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(linkedin_url));

                break;

            case R.id.social_clutch:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(clutch_url));

                break;

            case R.id.sfl_llCommCom:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(commcraft_url));
                break;

            case R.id.sfl_llCommIn:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(commIn_url));
                break;

            case R.id.sfl_llEcumen:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(ecumen_url));
                break;
        }

    }
}
