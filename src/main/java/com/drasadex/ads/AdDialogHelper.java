package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fv.ui.FeedView;

public final class AdDialogHelper {
	public volatile static AdDialogHelper instance;
	public FrameLayout maskLayout;
	public TextView messageView;
	public RevealLayoutRunnable countdownTask;
	public LinearLayout dialogLayout;
	
	public static void removeFromParent(ViewGroup view) {
		try {
			if (view == null) { return; }
			ViewParent parent = view.getParent();
			if (parent == null) { return; }
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
		} catch (Throwable ignore) {}
	}
	
	public static GradientDrawable createBackground(Activity activity) {
		int strokeWidth = AdUtils.dpToPx(activity, 1);
		int cornerRadius = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
		int strokeColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
		GradientDrawable drawable = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}
	
	public static AdDialogHelper getInstance() {
		if (instance == null) {
			synchronized (AdDialogHelper.class) {
				if (instance == null) {
					instance = new AdDialogHelper();
				}
			}
		}
		return instance;
	}
	
	public final void dismiss() {
		try {
			if (maskLayout != null) {
				maskLayout.setVisibility(View.GONE);
				removeFromParent(maskLayout);
				maskLayout.removeCallbacks(countdownTask);
			}
		} catch (Throwable ignore) {}
	}
	
	public final void show(Activity activity, View.OnClickListener listener, View.OnClickListener listener2) {
		try {
			if (maskLayout != null) {
				maskLayout.setVisibility(View.GONE);
				removeFromParent(maskLayout);
			}
			int padding10 = AdUtils.dpToPx(activity, 10);
			int topMargin = (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);

			FrameLayout root = new FrameLayout(activity);
			root.setBackgroundColor(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));
			ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
			);
			root.setOnClickListener(listener2);
			maskLayout = root;
			View decorView = activity.getWindow().getDecorView();
			if (decorView != null && decorView instanceof ViewGroup) {
				((ViewGroup) decorView).addView(root, rootLayoutParams);
			} else {
				activity.addContentView(root, rootLayoutParams);
			}

			LinearLayout titleLayout = new LinearLayout(activity);
			dialogLayout = titleLayout;
			titleLayout.setOrientation(LinearLayout.VERTICAL);
			titleLayout.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
			);
			titleLayout.setPadding(padding10, 0, padding10, padding10);
			titleLayoutParams.topMargin = topMargin;
			titleLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			titleLayout.setLayoutParams(titleLayoutParams);
			root.addView(titleLayout);

			FeedView closeIcon = new FeedView(activity);
			int size = (int) (30 * activity.getResources().getDisplayMetrics().density + 0.5f);
			titleLayout.addView(closeIcon, new ViewGroup.LayoutParams(size, size));

			TextView popupTitle = new TextView(activity);
			popupTitle.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));  
			popupTitle.setTextColor(Color.WHITE);
			popupTitle.setTextSize(18);
			LinearLayout.LayoutParams popupTitleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			popupTitleParams.gravity = Gravity.CENTER;
			titleLayout.addView(popupTitle, popupTitleParams);

			LinearLayout dialogLayout = new LinearLayout(activity);
			dialogLayout.setOrientation(LinearLayout.VERTICAL);
			dialogLayout.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
			);
			dialogLayout.setPadding(padding10, 0, padding10, padding10);
			dialogLayoutParams.gravity = Gravity.CENTER;
			dialogLayout.setLayoutParams(dialogLayoutParams);
			dialogLayout.setBackgroundColor(Color.WHITE);
			root.addView(dialogLayout);

			TextView skipText = new TextView(activity);
			skipText.setPaintFlags(skipText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			skipText.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));  
			skipText.setTextColor(Color.GRAY);
			skipText.setTextSize(12);
			int smallPadding = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
			skipText.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
			LinearLayout.LayoutParams popCloseTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			popCloseTextParams.gravity = Gravity.TOP | Gravity.LEFT;
			popCloseTextParams.topMargin = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
			popCloseTextParams.leftMargin = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
			dialogLayout.addView(skipText, popCloseTextParams);
			
			skipText.setOnClickListener(new PrivacyClickListener(activity));

			FeedView closeIcon2 = new FeedView(activity);
			int size2 = (int) (30 * activity.getResources().getDisplayMetrics().density + 0.5f);
			dialogLayout.addView(closeIcon2, new ViewGroup.LayoutParams(size2, size2));

			messageView = new TextView(activity);
			messageView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
			messageView.setTextColor(Color.BLACK);
			messageView.setTextSize(18);
			LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			messageViewParams.gravity = Gravity.CENTER;
			dialogLayout.addView(messageView, messageViewParams);

			LinearLayout bottomLayout = new LinearLayout(activity);
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
			bottomLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams dialogLayoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			dialogLayout.addView(bottomLayout, dialogLayoutParams2);

			TextView confirmBtn = new TextView(activity);
			confirmBtn.setBackground(createBackground(activity));
			confirmBtn.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
			confirmBtn.setTextColor(Color.WHITE);
			confirmBtn.setOnClickListener(listener);
			confirmBtn.setTextSize(16);
			confirmBtn.setPadding(padding10, smallPadding, padding10, smallPadding);
			dialogLayoutParams2.gravity = Gravity.CENTER;
			dialogLayoutParams2.topMargin = padding10;
			bottomLayout.addView(confirmBtn, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			));

			// The dialog stays hidden until the delayed task reveals it
			dialogLayout.setVisibility(View.INVISIBLE);
			if (countdownTask != null) {
				maskLayout.removeCallbacks(countdownTask);
			}
			countdownTask = new RevealLayoutRunnable(this, dialogLayout);
			maskLayout.postDelayed(countdownTask, 5000);

			TextView tipView = new TextView(activity);
			LinearLayout.LayoutParams tipViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			tipView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));  
			tipView.setTextColor(Color.GRAY);
			tipView.setTextSize(10);
			bottomLayout.addView(tipView, tipViewParams);

			if (!TextUtils.isEmpty("") || !TextUtils.isEmpty("")) {
				LinearLayout adDescriptionLayout = new LinearLayout(activity);
				adDescriptionLayout.setOrientation(LinearLayout.VERTICAL);
				adDescriptionLayout.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams adDescriptionLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				adDescriptionLayoutParams.topMargin = padding10;
				dialogLayout.addView(adDescriptionLayout, adDescriptionLayoutParams);

				if (!TextUtils.isEmpty("")) {
					TextView adTitleView = new TextView(activity);
					adTitleView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}).concat(""));  
					adTitleView.setTextColor(Color.BLACK);
					adTitleView.setTextSize(12);
					adTitleView.setSingleLine(false);
					adDescriptionLayout.addView(adTitleView);
				}

				if (!TextUtils.isEmpty("")) {
					TextView adDescView = new TextView(activity);
					adDescView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}).concat(""));  
					adDescView.setSingleLine(false);
					adDescView.setTextColor(Color.BLACK);
					adDescView.setTextSize(12);
					LinearLayout.LayoutParams adDescriptionParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT
					);
					adDescriptionParams.topMargin = smallPadding;
					adDescriptionLayout.addView(adDescView, adDescriptionParams);
				}
			}

			TextView footerText = new TextView(activity);
			LinearLayout.LayoutParams footerTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			footerTextParams.topMargin = smallPadding;
			footerText.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));  
			footerText.setTextColor(Color.BLACK);
			footerText.setTextSize(10);
			dialogLayout.addView(footerText, footerTextParams);

		} catch (Throwable ignore) {}
	}
}
