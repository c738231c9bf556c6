/*
 * Backs a two-tab history screen with a FragmentPagerAdapter. The scanned-history and
 * generated-history fragments are created once in the constructor, and getItem returns those same
 * instances each time. The caller supplies the tab count, and titles come from namesArray.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import app.history.fragments.GeneratedHistoryFragment;
import app.history.fragments.ScannedHistoryFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    public ScannedHistoryFragment scannedHistoryFragment;
    public GeneratedHistoryFragment generatedHistoryFragment;

    public int tabsCount;

    public String namesArray[] = new String[]{"SCANNED", "GENERATED"};

    public HistoryPagerAdapter(FragmentManager fm, int tabsCount) {
        super(fm);
        this.tabsCount = tabsCount;

        this.scannedHistoryFragment = new ScannedHistoryFragment();
        this.generatedHistoryFragment = new GeneratedHistoryFragment();
    }

    @Override
    public int getCount() {
        return tabsCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return scannedHistoryFragment;
            case 1:
                return generatedHistoryFragment;
            // Positions other than 0 and 1 fall back to the scanned fragment.
            default:
                return scannedHistoryFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes namesArray directly, so only positions 0 and 1 have titles, and a tabsCount
        // above 2 would read past the array.
        return namesArray[position];
    }

}
