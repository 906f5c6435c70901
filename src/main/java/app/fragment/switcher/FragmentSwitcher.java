/*
 * Keeps a list of fragments in one container and shows at most one of them. The constructor adds
 * each fragment hidden, then calls showFragment(0). Each later showFragment call commits one
 * transaction per fragment.
 */
package app.fragment.switcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;
    private int currentIndex;
    private ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }
    /**
     * Add and hide share one transaction per fragment, so no fragment is attached visible. Commits
     * run in order, so these adds come before showFragment(0). An empty list adds nothing.
     */
    private void attachFragments() {
        for (Fragment fragment: fragments) {
            fragmentManager.beginTransaction()
                    .add(containerId, fragment)
                    .hide(fragment)
                    .commit();
        }
        showFragment(0);
    }
    /**
     * With three fragments, showFragment(1) commits hide(0), show(1) and hide(2) as three
     * transactions. An index outside the list hides every fragment and is still stored.
     */
    public void showFragment(int index) {
        for (int i = 0; i<fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i!=index)
                ft.hide(fragment);
            else
                ft.show(fragment);
            ft.commit();
        }
        currentIndex = index;
    }
}
