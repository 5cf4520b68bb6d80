/*
 * Hosts fragments in the main_content container, starting with the map home fragment.
 * changeFragment swaps fragments and decides whether Back can return to the previous one.
 */
package com.amap.activitys;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.fragment.Fm_amap_home;

public class AmapHomeActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	private Fragment main_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_home);
		fragmentManager = getSupportFragmentManager();
		// Adds the root fragment only on first creation, because after recreation the fragment
		// manager restores the fragment that was already shown.
		if (savedInstanceState == null) {
			changeFragment(new Fm_amap_home(), true);
		}
	}

	@Override
	protected void initView() {
	}

	// 设置点击跳转fragment
	public void changeFragment(Fragment targetFragment, boolean isRoot) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.main_content, targetFragment);
		// Non-root fragments go on the back stack, so Back returns to the fragment they replaced.
		// The root is not added, so there is nothing before it to go back to.
		if (!isRoot) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initDate() {

	}
}
