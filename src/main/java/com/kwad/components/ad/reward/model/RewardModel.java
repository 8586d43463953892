package com.kwad.components.ad.reward.model;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.kwad.components.ad.reward.RewardPageContext;

/**
 * The reward (or full-screen) page open now, as the page's web cards ask about it: whether its end
 * card shows, and closing it.
 */
public final class RewardModel {
    private static volatile RewardPageContext currentPage;

    private RewardModel() {
    }

    public static void setCurrentPage(RewardPageContext pageContext) {
        currentPage = pageContext;
    }

    public static void clearCurrentPage(RewardPageContext pageContext) {
        if (currentPage == pageContext) {
            currentPage = null;
        }
    }

    /** 1 while the open page shows its end card, else 0. */
    public static int getEndCardStatus() {
        RewardPageContext page = currentPage;
        return page != null && page.endCardShown ? 1 : 0;
    }

    /** Closes the page the context belongs to (its activity). */
    public static void closePage(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }
}
