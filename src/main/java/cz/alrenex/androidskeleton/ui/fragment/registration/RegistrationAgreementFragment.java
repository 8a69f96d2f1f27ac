/*
 * Shows a registration agreement page in a WebView inside a presenter-backed fragment.
 * onCreateView inflates the layout and binds the WebView. onViewCreated configures it and loads
 * the agreement URL from string resources, and onDestroyView tears it down again. The WebView
 * field is non-null only between view creation and destruction, so any new use of it must stay
 * inside that window.
 */
package cz.alrenex.androidskeleton.ui.fragment.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.mvp.presenter.registration.RegistrationAgreementPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationAgreementView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(RegistrationAgreementPresenter.class)
public class RegistrationAgreementFragment extends BaseNucleusFragment<RegistrationAgreementPresenter> implements IRegistrationAgreementView {

  public static final String TAG = RegistrationAgreementFragment.class.getName();

  @InjectView(R.id.webview_registration_agreement) WebView webViewAgreement;

  public static RegistrationAgreementFragment newInstance() {
    return new RegistrationAgreementFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_register_agreement, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Setup runs before loadUrl so the clients and settings already apply to the first page load.
    setupWebView(savedInstanceState);
    webViewAgreement.loadUrl(getContext().getString(R.string.registration_agreement_url));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    destroyWebView();
  }

  @Override
  protected String getTitle() {
    return getContext().getString(R.string.registration_title);
  }

  @Override
  protected void initAB() {
    super.baseSettingsAB(true);
  }

  private void setupWebView(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Runs only when the system passed a saved bundle; on first creation that bundle is null and
      // the restore is skipped.
      webViewAgreement.restoreState(savedInstanceState);
    }
    // pauseTimers in destroyWebView pauses timers for every WebView in the process, so they are
    // resumed here before a page is shown again after an earlier teardown.
    webViewAgreement.resumeTimers();
    webViewAgreement.setWebChromeClient(new WebChromeClient());
    webViewAgreement.setWebViewClient(new WebViewClient() {

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });

    webViewAgreement.getSettings().setJavaScriptEnabled(true);
    webViewAgreement.getSettings().setBuiltInZoomControls(true);
    // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
    webViewAgreement.getSettings().setDisplayZoomControls(false);
    webViewAgreement.getSettings().setSupportZoom(true);
    // Together with the wide viewport, a page opens zoomed out so its full width fits the screen.
    webViewAgreement.getSettings().setLoadWithOverviewMode(true);
    webViewAgreement.getSettings().setUseWideViewPort(true);
    webViewAgreement.getSettings().setPluginState(WebSettings.PluginState.ON);
  }

  /**
   * Clears the page, pauses timers and destroys the WebView, then drops the reference so later calls
   * skip this work. The null check covers a second call.
   */
  private void destroyWebView() {
    if (webViewAgreement != null) {
      webViewAgreement.stopLoading();
      webViewAgreement.clearHistory();
      webViewAgreement.clearCache(true);
      webViewAgreement.loadUrl("about:blank");
      webViewAgreement.pauseTimers();
      webViewAgreement.destroy();
      webViewAgreement = null;
    }
  }
}
