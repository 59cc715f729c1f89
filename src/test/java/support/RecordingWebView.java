package support;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A WebView shadow that keeps every URL loaded, as the wall page would receive its javascript: calls. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	public static final List<String> urls = new ArrayList<>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}
}
