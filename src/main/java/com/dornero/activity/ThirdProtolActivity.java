package com.dornero.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

public class ThirdProtolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_webview_activity);
        // The string is fixed and depends on no state, so it can be built before any view is
        // touched.
        String html = initHtml();
        ((TextView)findViewById(R.id.title)).setText("版权");
        WebView mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
        // The charset in the MIME type lets the WebView decode the Chinese text as UTF-8; the
        // third argument is null, so the data is not treated as base64.
        mWebView.loadData(html, "text/html; charset=UTF-8", null);
        // The back arrow only closes this screen; nothing is saved or returned.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the notice as a bare HTML fragment with no html, head or body tag and no style
     * block, so the p1/p2 and s1/s2 class names carry no styling of their own here.
     */
    private String initHtml(){

        // Each append adds one line ending in a newline; these newlines only format the markup and
        // do not change how the WebView lays out the text.
        StringBuilder builder = new StringBuilder();
        // Paragraphs of class p1 carry the text: s1 spans hold the Chinese wording, while s2 spans
        // hold quotation marks, clause digits and Latin letters.
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s1\">示例企业拥有</span><span class=\"s2\">”</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">内所有资料的版权。</span>\n");
        builder.append("</p>\n");
        // Paragraphs of class p2 are spacers, each an empty span plus a line break, and one sits
        // between every pair of text paragraphs.
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        // Three unnumbered paragraphs open the notice: ownership of the material, ownership of
        // products and trademarks, and limits on reprinting.
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">所有的产品、技术与所有程序均属于示例企业知识产权，在此并未授权。</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">及相关图形等为示例企业的注册商标。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">所刊登的所有内容，包括但不限于图片、文字及多媒体形式的信息等，未经著作权人合法授权，禁止一切形式的下载、转载使用或者建立镜像。获得合法授权的，应在授权范围内使用，必须为作者署名并注明</span><span class=\"s2\">“</span><span class=\"s1\">来源：魔借</span><span class=\"s2\">”</span><span class=\"s1\">字样，且均以获得信息为目的，不得用于商业目的。违反上述声明者，本网站将依法追究其相关法律责任。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        // Numbered clauses 1 to 7 follow, each opening with an s2 span holding its digit, then an
        // s1 span starting with the Chinese enumeration comma.
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">1</span><span class=\"s1\">、</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">独立拥有示例企业对其发布的或与合作公司共同发布的包括但不限于产品或服务的全部内容及</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">上的材料拥有版权等知识产权，受法律保护。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">2</span><span class=\"s1\">、凡带有</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">水印</span><span class=\"s2\">LOGO</span><span class=\"s1\">的所有文字、图片、音频、视频及页面设计、编排、软件、及</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">网站上的材料，其版权均属于</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">，任何媒体、单位或个人未经本网书面授权不得以任何形式转载、摘编、改编或以其他方式复制发表。经本网授权的媒体、单位或个人，应在授权范围内使用，并注明来源</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">3</span><span class=\"s1\">、除非法律另有规定，未经</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">书面许可，任何人不得对本网拥有版权和</span><span class=\"s2\">/</span><span class=\"s1\">或其他知识产权的任何内容使用、复制、修改、抄录、传播或与其它产品捆绑使用、销售，或在非</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">所属的服务器上做镜像或以其他任何方式进行使用。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">4</span><span class=\"s1\">、对于不当转载或引用本网内容而引起的民事纷争、行政处理或其他损失，本网不承担责任。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">5</span><span class=\"s1\">、对不遵守本声明的用户或其他违法、恶意使用本网内容者，本网保留追究其法律责任的权利。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">6</span><span class=\"s1\">、本声明未涉及的问题请参见国家有关法律法规，当本声明与国家有关法律法规冲突时，以国家法律法规为准。</span>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p2\">\n");
        builder.append("    <span class=\"s1\"></span><br/>\n");
        builder.append("</p>\n");
        builder.append("<p class=\"p1\">\n");
        builder.append("    <span class=\"s2\">7</span><span class=\"s1\">、本网站相关声明版权及其修改权、更新权和最终解释权均属</span><span class=\"s2\">“</span><span class=\"s1\">魔借</span><span class=\"s2\">”</span><span class=\"s1\">所有。</span>\n");
        builder.append("</p>\n");
        // The closing paragraph holds only a break and has no class, leaving blank space after
        // clause 7; unlike the others, it ends without a newline.
        builder.append("<p>\n");
        builder.append("    <br/>\n");
        builder.append("</p>");

        // Builds a new string on each call; onCreate is its only caller here.
        return builder.toString();
    }
}
