/*
 * Supplies the three pro-feature pages to a ViewPager in the order horizontal, vertical, forward,
 * which is the order of the action-bar tabs.
 */
package fr.evrotix.shakeit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fr.evrotix.shakeit.fragment.ForwardFragmentTab;
import fr.evrotix.shakeit.fragment.HorizontalFragmentTab;
import fr.evrotix.shakeit.fragment.VerticalFragmentTab;

/**
 * The pro features' pages, in the order of the action-bar tabs.
 */
public class ProFeaturesTabPagerAdapter extends FragmentPagerAdapter {

	public ProFeaturesTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new HorizontalFragmentTab();
		case 1:
			return new VerticalFragmentTab();
		// Any index other than 0 or 1 gives the forward page. getCount keeps the pager to indexes
		// 0 to 2.
		default:
			return new ForwardFragmentTab();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
