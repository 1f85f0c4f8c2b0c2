package com.qualeno.helper.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts fragments into a screen's containers. Transactions are committed even after the state was
 * saved, as screens set their fragments up from callbacks.
 */
public class FragmentUtils {

    /**
     * Adds the fragment to the container, or shows it when it is already added.
     */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void add(FragmentManager manager, int containerId, Fragment fragment) {
        addFragment(manager, containerId, fragment);
    }

    /**
     * Adds all the fragments to the container, showing the first and hiding the others.
     */
    public static void addFragments(FragmentManager manager, int containerId, Fragment[] fragments) {
        if (manager == null || fragments == null || fragments.length == 0) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null) {
                continue;
            }
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
            if (i == 0) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in the container (adding it first if needed) and hides {@code others}.
     */
    public static void showFragment(FragmentManager manager, int containerId, Fragment fragment, Fragment... others) {
        if (manager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (others != null) {
            for (Fragment other : others) {
                if (other != null && other != fragment && other.isAdded()) {
                    transaction.hide(other);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replace(FragmentManager manager, int containerId, Fragment fragment) {
        replaceFragment(manager, containerId, fragment);
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void remove(FragmentManager manager, Fragment fragment) {
        removeFragment(manager, fragment);
    }
}
