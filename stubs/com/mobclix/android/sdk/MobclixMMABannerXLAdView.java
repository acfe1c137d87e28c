/*
 * Only the constructor that layout inflation calls is provided.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view, which is not rebuilt here: an empty view that holds
 * the banner's place in layout main and shows no ads.
 */
public class MobclixMMABannerXLAdView extends View {

	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
