// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Shows SupportAppScreens as fragments in one container of a FragmentManager, each pushed one
 * named by its screen key on the back stack, or starts their activities. The navigator keeps its
 * own copy of the back stack names, since plain commit()s run later.
 */
public class SupportAppNavigator implements Navigator {
    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    protected final List<String> localStackCopy = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // Back-stack names are copied only here, once; the library's navigator recopies them at
        // the start of every applyCommands, so this copy can drift from the FragmentManager when
        // fragments change outside this navigator.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
    }

    @Override
    public void applyCommands(Command[] commands) {
        // Unlike the library, which first calls executePendingTransactions(), the commands run at
        // once, so earlier plain commit()s may not have taken effect yet.
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward(((Forward) command).getScreen());
        } else if (command instanceof Replace) {
            replace(((Replace) command).getScreen());
        } else if (command instanceof BackTo) {
            backTo(((BackTo) command).getScreen());
        } else if (command instanceof Back) {
            back();
        }
    }

    protected void forward(Screen screen) {
        SupportAppScreen appScreen = (SupportAppScreen) screen;
        Intent intent = appScreen.getActivityIntent(activity);
        // The intent is started as given; the library first checks that it resolves to an activity
        // and otherwise calls unexistingActivity().
        if (intent != null) {
            activity.startActivity(intent);
            return;
        }
        pushFragment(appScreen);
    }

    protected void replace(Screen screen) {
        SupportAppScreen appScreen = (SupportAppScreen) screen;
        Intent intent = appScreen.getActivityIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if (localStackCopy.isEmpty()) {
            fragmentManager.beginTransaction()
                    .replace(containerId, createFragment(appScreen))
                    .commit();
        } else {
            fragmentManager.popBackStack();
            localStackCopy.remove(localStackCopy.size() - 1);
            pushFragment(appScreen);
        }
    }

    protected void backTo(Screen screen) {
        int index = screen == null ? -1 : localStackCopy.lastIndexOf(screen.getScreenKey());
        if (index < 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
            return;
        }
        fragmentManager.popBackStack(localStackCopy.get(index), 0);
        while (localStackCopy.size() > index + 1) {
            localStackCopy.remove(localStackCopy.size() - 1);
        }
    }

    protected void back() {
        if (localStackCopy.isEmpty()) {
            activityBack();
            return;
        }
        fragmentManager.popBackStack();
        localStackCopy.remove(localStackCopy.size() - 1);
    }

    /** Called by a back step when no fragment is left on the back stack. */
    protected void activityBack() {
        activity.finish();
    }

    private void pushFragment(SupportAppScreen screen) {
        String key = screen.getScreenKey();
        fragmentManager.beginTransaction()
                .replace(containerId, createFragment(screen))
                .addToBackStack(key)
                .commit();
        localStackCopy.add(key);
    }

    private Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            throw new IllegalArgumentException("Screen " + screen.getScreenKey() + " gives no fragment and no intent");
        }
        return fragment;
    }
}
