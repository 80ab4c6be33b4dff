/*
 * Shows a tab strip whose pages depend on the title set elsewhere. When Constants.ToolbarName,
 * trimmed, is exactly "Trading Calls", the adapter builds three trading-call pages; otherwise it
 * builds four investment-idea pages. onCreate sets the title and the gradient background, then
 * attaches the adapter and the tabs. getItem, getCount and getPageTitle each call isTradingCalls
 * again, so ToolbarName must stay unchanged while this screen is shown, or the count and the
 * titles would stop matching.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * Investment ideas (all, long, medium and short term) or trading calls (equity, derivatives,
 * commodity), as Constants.ToolbarName says; the tabs read the reply the menu left in
 * Constants.ServiceResp.
 */
public class InvestmentIdeaMain extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public boolean isTradingCalls() {
        // The match is case-sensitive after trimming: "Trading calls" selects the investment-idea
        // pages.
        return Constants.ToolbarName.trim().equals("Trading Calls");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_idea_main);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.ToolbarName);
        // Both branches pass the same angle, 270; only the three theme colours change with the
        // dark-mode flag.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // This is called right after setAdapter, so the tabs take their titles from this adapter
        // at once.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (isTradingCalls()) {
                // Position 0 maps to One and 1 maps to Two; every other position, in practice 2
                // because the count is 3, maps to Three.
                return position == 0 ? new TradingCallsFragmentOne() : position == 1 ? new TradingCallsFragmentTwo() : new TradingCallsFragmentThree();
            }
            switch (position) {
                case 0:
                    return new InvestmentIdeaFragmentOne();
                case 1:
                    return new InvestmentIdeaFragmentTwo();
                case 2:
                    return new InvestmentIdeaFragmentThree();
                default:
                    // The default branch covers position 3, the "Short Term" tab.
                    return new InvestmentIdeaFragmentFour();
            }
        }

        @Override
        public int getCount() {
            // This count must equal the length of the titles array in getPageTitle, because
            // titles[position] is indexed without a check.
            return isTradingCalls() ? 3 : 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The order follows getItem: position 1 gives "Derivatives" for trading calls or "Long
            // Term" for ideas.
            String[] titles = isTradingCalls() ? new String[]{"Equity", "Derivatives", "Commodity"}
                    : new String[]{"All", "Long Term", "Medium Term", "Short Term"};
            return titles[position];
        }
    }
}
