/*
 * Controls when the compliance text view on the reward page becomes visible and bound to the ad
 * template. onBind registers a page callback with the shared WebViewCache and shows the view at
 * once unless the page context already reports compliance for its mode (template or native).
 * Otherwise the view can still appear later, when a web page whose path equals the resolved
 * template id is shown. onUnbind removes the callback so the singleton cache stops holding it, and
 * onCreate must run first because both paths use the view it looks up.
 */
package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.core.widget.ComplianceTextView;
import com.kwad.components.core.webview.handler.TemplateIdResolver;
import com.kwad.components.core.webview.template.cache.WebViewCache;
import com.kwad.components.core.webview.template.callback.WebViewCallback;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class ComplianceTextPresenter extends BasePresenter {

	// Encoded template key, read through decode()
	private static short[] encoded = {3566, 3574, 3556, 3553, 3496, 3571, 3564, 3553, 3552, 3562, 3496, 3569, 3562, 3573,
			3496, 3559, 3556, 3575};
	
	private ComplianceTextView complianceView;
	
	private WebViewCallback pageCallback = new WebViewCallback() {
		@Override
		public void onPageShow(String path) {
			AdTemplate tpl = rewardContext.mAdTemplate;
			String templateId = TemplateIdResolver.resolveTemplateId(decode(0, 18, 3461), tpl);
			// Repeated matches only set the view visible again and rebind the same template.
			if (templateId.equals(path)) {
				complianceView.setVisibility(View.VISIBLE);
				complianceView.setAdTemplate(rewardContext.mAdTemplate);
			}
		}
		
	};

	// XORs encoded[start..end) with key
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        complianceView = (ComplianceTextView) findViewById(R.id.ksad_compliance_view);
    }
	
	@Override
    public void onBind() {
		super.onBind();
		WebViewCache.getInstance().addCallback(pageCallback);
		if (!this.shouldHideCompliance()) {
			complianceView.setVisibility(View.VISIBLE);
			complianceView.setAdTemplate(rewardContext.mAdTemplate);
		}
    }

    /**
     * True means compliance is already provided for the current mode, so onBind leaves the view
     * for the page callback to show.
     */
    private boolean shouldHideCompliance() {
        RewardPageContext pageContext = rewardContext;
        if (pageContext.useTemplate) {
            return RewardPageContext.hasTemplateCompliance(pageContext);
        } else {
            return RewardPageContext.hasNativeCompliance(pageContext);
        }
    }

    @Override
    public void onUnbind() {
		super.onUnbind();
		WebViewCache.getInstance().removeCallback(pageCallback);
    }
}
