/*
 * Creates a loading dialog with an animated image and a message, using a custom style; it returns
 * it unshown and non-cancelable.
 */
package com.aldetor.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvino.R;

public class DialogUtil {
	/**
	 * 得到自定义的进度条
	 * 
	 * @param message
	 * @return Dialog
	 */
	public static Dialog createLoadingDialog(Context context, String message) {

		// 首先得到整个View
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		// 获取整个布局
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
		// 页面中的imgeView
		ImageView loadingImageView = (ImageView) view.findViewById(R.id.img);
		// 页面中显示文本
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);

		// 使用ImageView显示动画
		loadingImageView.startAnimation(loadingAnimation);
		// 设置加载信息
		tipTextView.setText(message);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		// The back key won't close it, so the caller must call dismiss when loading ends.
		loadingDialog.setCancelable(false);
		// layout must have no parent, so dialog_view has to be the root of loading_dialog;
		// setContentView adds it to the dialog window.
		loadingDialog.setContentView(layout);// 设置布局
		// The caller must call show; the message is fixed at creation.
		return loadingDialog;

	}
}
