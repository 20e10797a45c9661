package com.common.app.helper;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class TransitionHelper {
    /**
     * The shared elements of an activity transition: the given pairs whose views exist, plus the
     * status and navigation bar backgrounds when asked for and present.
     */
    @SafeVarargs
    public static Pair<View, String>[] createSafeParticipants(Activity activity, boolean includeStatusBar, Pair<View, String>... others) {
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            View decor = activity.getWindow().getDecorView();
            addIfPresent(participants, decor.findViewById(android.R.id.statusBarBackground), Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME);
            addIfPresent(participants, decor.findViewById(android.R.id.navigationBarBackground), Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);
        }
        for (Pair<View, String> pair : others) {
            addIfPresent(participants, pair.first, pair.second);
        }
        @SuppressWarnings("unchecked")
        Pair<View, String>[] array = new Pair[participants.size()];
        return participants.toArray(array);
    }

    private static void addIfPresent(List<Pair<View, String>> participants, View view, String name) {
        if (view != null) {
            participants.add(new Pair<>(view, name));
        }
    }
}
