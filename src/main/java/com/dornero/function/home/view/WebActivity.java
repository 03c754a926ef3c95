/*
 * Shows a web page in a WebView and lets the page's JavaScript open native screens.
 * initDataAfterAgent takes the URL from a parcelled slide or a plain url extra, and finishes if
 * neither exists. It then turns on JavaScript, copies the page title into the toolbar, and drives
 * a progress bar that fades out at 100. It also exposes a WebAppInterface to scripts under the
 * name Android and loads pages without the cache. Calls from the page reach that inner class. It
 * ignores null arguments and either opens search, opens product details by id, or fetches a ware
 * from the API and opens its details.
 */
package com.dornero.function.home.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.dornero.R;
import com.dornero.beans.BaseBean;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WebJsonBean;
import com.dornero.function.product.view.ProductDetailActivity;
import com.dornero.function.search.view.SearchActivity;
import com.dornero.mvp.base.BaseActivity;
import com.dornero.retrofit.Api;
import com.dornero.utils.UserKit;

public class WebActivity extends BaseActivity {

  @BindView(R.id.web)
  WebView mWeb;
  @BindView(R.id.title_text)
  TextView mTitleText;
  @BindView(R.id.webview_progressbar)
  ContentLoadingProgressBar mWebviewProgressbar;

  @Override
  public void initDataAfterAgent(Bundle savedInstanceState) {
    // If both extras are present, slide wins over url.
    if (getIntent().hasExtra("slide")) {
      HomeHeadBean.Slides slides = getIntent().getParcelableExtra("slide");
      mWeb.loadUrl(slides.getUrl());
    } else if (getIntent().hasExtra("url")) {
      mWeb.loadUrl(getIntent().getStringExtra("url"));
    } else {
      // finish only schedules the close; the setup below still runs during this call.
      finish();
    }
    mWeb.getSettings().setJavaScriptEnabled(true);
    mWeb.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onReceivedTitle(WebView view, String title) {
        mTitleText.setText(title);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar fades to alpha 0 over 500 ms but stays in the layout. A later progress
        // value below 100 restores full alpha before the bar updates.
        if (newProgress == 100) {
          mWebviewProgressbar.animate().alpha(0).setDuration(500);
        } else {
          if (mWebviewProgressbar.getAlpha() == 0) {
            mWebviewProgressbar.setAlpha(1);
          }
          mWebviewProgressbar.setProgress(newProgress);
        }
      }
    });
    // Scripts in the page call this object's @JavascriptInterface methods as Android.search(...),
    // Android.findProduct(...) and Android.fetchMessage(...).
    mWeb.addJavascriptInterface(new WebAppInterface(context), "Android");
    mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mWeb.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);   //使用当前WebView处理跳转
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_webimage;
  }

  @OnClick(R.id.title_func_back)
  void OnClose() {
    finish();
  }

  /**
   * Each method casts context to Activity to start screens, so it must be built with an Activity
   * context. The WebView calls these methods on its own thread, not the UI thread.
   */
  private class WebAppInterface {

    Context context;

    WebAppInterface(Context context) {
      this.context = context;
    }

    @JavascriptInterface
    public void search(String keyword) {
      if (keyword == null)
        return;
      Router.newIntent((Activity) context)
          .to(SearchActivity.class)
          .putString("keyword", keyword)
          .launch();
    }

    @JavascriptInterface
    public void findProduct(String id) {
      if (id == null)
        return;
      // The ware is requested with the user's access token when logged in and an empty token
      // otherwise. onFail does nothing, so only a successful result opens the product screen,
      // which gets the whole WareBean.
      Api.getApiInterface().apiGetWareInfo(String.valueOf(id), UserKit.isLogin(context) ? UserKit.getUser(context).getAcc_token() : "")
          .compose(XApi.<BaseBean<WareBean>>getApiTransformer())
          .compose(XApi.<BaseBean<WareBean>>getScheduler())
          .subscribe(new ApiSubscriber<BaseBean<WareBean>>() {

            @Override
            protected void onFail(NetError error) {
            }

            @Override
            public void onNext(BaseBean<WareBean> wareBeanBaseBean) {
              Router.newIntent((Activity) context)
                  .to(ProductDetailActivity.class)
                  .putParcelable("ware", wareBeanBaseBean.getData())
                  .launch();
            }
          });
    }

    @JavascriptInterface
    public void fetchMessage(String map) {
      if (map == null)
        return;
      // map is a JSON string parsed into WebJsonBean. Its type is compared as text: 1 opens
      // product details by id, 2 opens search with the keyword, and any other value does nothing.
      WebJsonBean webJsonBean = new Gson().fromJson(map, WebJsonBean.class);
      switch (String.valueOf(webJsonBean.getType())) {
        case "1":
          Router.newIntent((Activity) context)
              .to(ProductDetailActivity.class)
              .putString("id", String.valueOf(webJsonBean.getId()))
              .launch();
          break;
        case "2":
          Router.newIntent((Activity) context)
              .to(SearchActivity.class)
              .putString("keyword", webJsonBean.getKeyword())
              .launch();
          break;
      }
    }

  }
}
