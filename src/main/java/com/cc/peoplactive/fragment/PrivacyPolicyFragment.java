/*
 * Shows the privacy policy page in a WebView, loading the URL stored under the privacy_policy
 * preference each time the view is created. Images load automatically and JavaScript is on.
 */
package com.cc.peoplactive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.PeoplActiveApplication;

public class PrivacyPolicyFragment extends Fragment {

    private static String TAG = LeaveStatusFragment.class.getName();
    private View rootView;
    private WebView webViewPrivacy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_current_openings, container, false);
        webViewPrivacy = rootView.findViewById(R.id.webview_privacy);

        webViewPrivacy.getSettings().setLoadsImagesAutomatically(true);
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        webViewPrivacy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With a plain WebViewClient set, links open inside this WebView rather than being handed
        // to another app.
        webViewPrivacy.setWebViewClient(new WebViewClient());

        // The address is read from preferences at view creation, so a newly stored URL is used the
        // next time this view is created.
        String privacy_policy_url = PeoplActiveApplication.getSharedPreferences().getString("privacy_policy", "");
        webViewPrivacy.loadUrl(privacy_policy_url);

        return rootView;
    }
}
