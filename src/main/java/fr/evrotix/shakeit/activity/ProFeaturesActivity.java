/*
 * Shows three pages in a ViewPager fed by ProFeaturesTabPagerAdapter and mirrors them as action
 * bar tabs. Swiping selects the tab at the same position, and picking a tab moves the pager there,
 * so the two stay in step by index only. The tabs are added in the order horizontal, vertical,
 * forward, which must match the adapter's page order.
 */
package fr.evrotix.shakeit.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import fr.evrotix.shakeit.R;
import fr.evrotix.shakeit.adapter.ProFeaturesTabPagerAdapter;

public class ProFeaturesActivity extends FragmentActivity {

	ViewPager Tab;
	ProFeaturesTabPagerAdapter TabAdapter;
	ActionBar actionBar;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features);
        
        TabAdapter = new ProFeaturesTabPagerAdapter(getSupportFragmentManager());

        Tab = (ViewPager) findViewById(R.id.pro_features_viewpager);
        // The action bar is fetched again on each page change and kept in the shared field.
        Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // The adapter is attached before the tabs are added, since adding the first tab selects it
        // and its listener moves the pager.
        Tab.setAdapter(TabAdapter);        
        // Activate Navigation Mode Tabs
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        //Set the tab Listener      
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            // Reselecting or leaving a tab needs no work; only a new selection moves the pager.
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                Tab.setCurrentItem(tab.getPosition());
            }

	        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	        }
		};
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.pro_horizontal)).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.pro_vertical)).setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText(getString(R.string.pro_forward)).setTabListener(tabListener));
    }
    
}
