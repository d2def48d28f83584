// Stand-in for Cicerone's SupportAppScreen (not served): a screen with a key and the fragment
// that shows it.
package ru.terrakok.cicerone.android.support;

import androidx.fragment.app.Fragment;

public abstract class SupportAppScreen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }

    public Fragment getFragment() {
        return null;
    }
}
