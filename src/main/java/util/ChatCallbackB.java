package util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment helper: puts a fragment into a container of the screen. */
public class ChatCallbackB {
    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }
}
