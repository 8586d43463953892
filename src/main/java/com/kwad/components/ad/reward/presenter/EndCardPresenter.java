/*
 * Shows a mid-playback end card on the reward page and resizes the video around it. Progress comes
 * from the live module when one exists, otherwise from the video player. Each progress position
 * feeds checkEndCardTiming, which compares it with a start and end time read from the end-card
 * template. The card is raised by showEndCard and finished by finishEndCard. Cards arrive through
 * onPendingCards, which builds the EndCardHandler that showEndCard needs before it can show
 * anything. pageStatus moves from 1 to 2 to 3 and gates each step; onBind sets up the listeners
 * and onUnbind undoes them.
 */
package com.kwad.components.ad.reward.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.components.ad.endcard.EndCardController;
import com.kwad.components.ad.interstitial.log.InterstitialLogger;
import com.kwad.components.ad.reward.EndCardHandler;
import com.kwad.components.ad.reward.EndCardRegistry;
import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.listener.PrioritizedPresenter;
import com.kwad.components.ad.reward.model.EndCardItem;
import com.kwad.components.ad.reward.model.EndCardType;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.components.core.video.VideoPlayStateCallback;
import com.kwad.components.core.webview.jshandler.JsHandlerRegistry;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.components.offline.api.core.adlive.listener.AdLivePlayStateListener;
import com.kwad.components.offline.api.core.adlive.listener.AdLivePlayStateListenerAdapter;
import com.kwad.sdk.R;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.watch.AdWatchRecord;
import com.kwad.sdk.core.request.model.CreativeType;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.kwai.JsCallbackAdapter;
import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.ArrayList;
import java.util.List;

public final class EndCardPresenter extends com.kwad.components.ad.reward.presenter.BasePresenter implements EndCardRegistry.SceneListener, PrioritizedPresenter,
        JsHandlerRegistry.WebCardListener {

    /**
     * Masked character table read only by decodeString; each caller passes its own start, end and
     * key, so slices must stay in step with the calls that use them.
     */
    private static short[] ENCODED_STRINGS = {717, 735, 728, 758, 725, 731, 734, 745, 719, 729, 729, 735, 713, 713, 640, 666, 9019,
            8972, 8990, 8968, 8987, 8973, 9017, 8987, 8972, 9004, 8967, 8973, 9002, 8968, 8987, 8973, 9017, 8987, 8972,
            8986, 8972, 8967, 8989, 8972, 8987, 8141, 8143, 8158, 8191, 8154, 8171, 8132, 8131, 8135, 8139, 8158, 8133,
            8152, 8080, 8074, 8158, 8152, 8139, 8132, 8153, 8134, 8139, 8158, 8131, 8133, 8132, 8179, 8090, 8080, 8074,
            6730, 6726, 6672, 6671, 6658, 6659, 6665, 6706, 6663, 6676, 6657, 6659, 6674, 6702, 6659, 6671, 6657, 6670,
            6674, 6748, 6726, 8666, 8685, 8703, 8681, 8698, 8684, 8664, 8698, 8685, 8653, 8678, 8684, 8651, 8681, 8698,
            8684, 8664, 8698, 8685, 8699, 8685, 8678, 8700, 8685, 8698, 6191, 6185, 6202, 6197, 6184, 6199, 6202, 6191,
            6194, 6196, 6197, 6146, 3514, 3511, 3499, 3507, 3514, 1405, 1382, 1377, 1401, 1355, 1404, 1404, 1377, 1404,
            1332, 1326, 6624, 6615, 6597, 6611, 6592, 6614, 6626, 6592, 6615, 6647, 6620, 6614, 6641, 6611, 6592, 6614,
            6626, 6592, 6615, 6593, 6615, 6620, 6598, 6615, 6592, 4504, 4527, 4541, 4523, 4536, 4526, 4506, 4536, 4527,
            4495, 4516, 4526, 4489, 4523, 4536, 4526, 4506, 4536, 4527, 4537, 4527, 4516, 4542, 4527, 4536, 8495, 8488,
            8509, 8494, 8488, 8460, 8494, 8505, 8496, 8499, 8509, 8504, 8459, 8505, 8510, 8458, 8501, 8505, 8491, 1174,
            1175, 1211, 1168, 1175, 1181, 1241, 1173, 1174, 1178, 1176, 1173, 1210, 1174, 1164, 1175, 1165, 1210, 1169,
            1180, 1178, 1170, 1219, 1241, 1176, 1173, 1173, 1210, 1174, 1164, 1175, 1165, 1219, 1241, 4580, 4584, 4516,
            4521, 4539, 4540, 4507, 4512, 4519, 4543, 4508, 4513, 4517, 4525, 4594, 4584, 1173, 1186, 1200, 1190, 1205,
            1187, 1175, 1205, 1186, 1154, 1193, 1187, 1156, 1190, 1205, 1187, 1175, 1205, 1186, 1204, 1186, 1193, 1203,
            1186, 1205, 2467, 2478, 2482, 2474, 2467, 824, 825, 786, 805, 805, 824, 805, 887, 877, 887, 826, 804, 816,
            887, 2078, 2089, 2107, 2093, 2110, 2088, 2076, 2110, 2089, 2057, 2082, 2088, 2063, 2093, 2110, 2088, 2076,
            2110, 2089, 2111, 2089, 2082, 2104, 2089, 2110, 3821, 3820, 3776, 3819, 3820, 3814, 3746, 3822, 3821, 3809,
            3811, 3822, 3777, 3818, 3815, 3809, 3817, 3792, 3815, 3825, 3831, 3822, 3830, 3768, 3746, 4117, 4130, 4144,
            4134, 4149, 4131, 4119, 4149, 4130, 4098, 4137, 4131, 4100, 4134, 4149, 4131, 4119, 4149, 4130, 4148, 4130,
            4137, 4147, 4130, 4149, 8058, 8059, 8028, 8059, 8059, 8048, 8039, 8020, 8049, 8025, 8058, 8052, 8049, 7983,
            7989, 5810, 5765, 5783, 5761, 5778, 5764, 5808, 5778, 5765, 5797, 5774, 5764, 5795, 5761, 5778, 5764, 5808,
            5778, 5765, 5779, 5765, 5774, 5780, 5765, 5778, 8192, 8193, 8253, 8202, 8222, 8218, 8202, 8220, 8219, 8253,
            8202, 8220, 8218, 8195, 8219, 8271, 8277, 8271, 8206, 8203, 8225, 8218, 8194, 8205, 8202, 8221, 8271, 16336,
            16359, 16373, 16355, 16368, 16358, 16338, 16368, 16359, 16327, 16364, 16358, 16321, 16355, 16368, 16358,
            16338, 16368, 16359, 16369, 16359, 16364, 16374, 16359, 16368};

    /**
     * Status 1 means the card hasn't shown, 2 means it is showing, and 3 means it has finished;
     * checkEndCardTiming and onSkipToEnd stop acting once it reaches 3.
     */
    @PreEndPageStatus
    private int pageStatus = 1;
    /**
     * AnimatorSet duration used by createAnimator whenever withAnimation is true, for either
     * direction.
     */
    private long expandDuration = 500;
    /**
     * Used when withAnimation is false, so a "non-animated" change still runs over 50 ms rather
     * than jumping.
     */
    private long collapseDuration = 50;
    private List<EndCardItem> pendingCards;
    private EndCardHandler endCardHandler;
    /**
     * Content width divided by this gives getTopOffset; for a width of 1080 that is about 881.3
     * px.
     */
    private float topRatio = 1.2254902f;
    /**
     * Content width divided by this gives getBottomOffset; for a width of 1080 that is about
     * 1342.1 px, larger than the width because the ratio is below 1.
     */
    private float bottomRatio = 0.80472106f;
    /**
     * Set to minus the card height in showEndCard; finishEndCard adds it into its target, so it
     * stays 0 if the card was never shown.
     */
    private float offsetY = 0;
    /**
     * Set once showEndCard fails from the timing path; after that checkEndCardTiming returns at
     * once, so there is no retry.
     */
    private boolean endCardFailed;
    private boolean endCardTriggered = false;
    /**
     * A value of -1 means not yet read; both are loaded from the template on the first progress
     * callback while startTimeMs is not positive.
     */
    private long startTimeMs = -1, endTimeMs = -1;
    private AdTemplate endCardTemplate;

    private View middleEndCardView;

    private FrameLayout endCardWebContainer;

    private View playWebCardView;

    private ImageView blurCoverView;

    private DetailVideoView videoView;
    /**
     * Holds the video view's gravity from before onBind overrides it; onUnbind puts it back.
     */
    private int savedVideoState;

    private KsLogoView logoView;

    private AdTemplate mAdTemplate;

    private Animator expandAnimator;
    private Animator collapseAnimator;
    private Animator fadeAnimator;

    /**
     * Used only when pageContext.liveModule is present; each live progress position goes straight
     * to the timing check.
     */
    private AdLivePlayStateListener mAdLivePlayStateListener = new AdLivePlayStateListenerAdapter() {
        @Override
        public final void onLivePlayProgress(long currentPosition) {
            super.onLivePlayProgress(currentPosition);
            com.kwad.components.ad.reward.presenter.EndCardPresenter.this.checkEndCardTiming(currentPosition);
        }
    };

    /**
     * Player alternative to the live listener; only the position is passed on and the duration is
     * ignored.
     */
    private VideoPlayStateCallback mVideoPlayStateListener = new VideoPlayListener() {
        @Override
        public final void onVideoPlayProgress(long duration, long position) {
            com.kwad.components.ad.reward.presenter.EndCardPresenter.this.checkEndCardTiming(position);
        }
    };

    /**
     * Handles clicks from the end-card web page. When the callback names a creative other than the
     * main ad, the matching pending card is shown, and nothing happens if none matches. Null
     * params, or params that match the main ad, trigger the page's open-interaction listener
     * instead.
     */
    private JsCallbackAdapter jsInteractionListener = new JsCallbackAdapter() {
        @Override
        public final void onJsCallback(JsCallbackParams params) {
            if (params != null && !AdTemplateHelper.isAdMatched(mAdTemplate, params.creativeId, params.adStyle)) {
                EndCardItem endCardItem = RewardPageContext.findPendingCard(pendingCards, params.creativeId);
                if (endCardItem != null) {
                    pageContext.showEndCardItem(endCardItem);
                }
            } else {
                pageContext.mAdOpenInteractionListener.onInteraction();
            }
        }
    };

    // Decodes an XOR-masked string stored in ENCODED_STRINGS.
    private static String decodeString(int start, int end, int key) {
        // The result has end minus start characters, so start must not exceed end and end must
        // stay within the table.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Every view used by the animators and by onBind is looked up here, so onCreate must run
        // before onBind.
        middleEndCardView = findViewById(R.id.ksad_middle_end_card);
        videoView = (DetailVideoView) findViewById(R.id.ksad_video_player);
        logoView = (KsLogoView) findViewById(R.id.ksad_splash_logo_container);
        blurCoverView = (ImageView) findViewById(R.id.ksad_blur_video_cover);
        playWebCardView = findViewById(R.id.ksad_play_web_card_webView);

        endCardWebContainer = (FrameLayout) findViewById(R.id.ksad_middle_end_card_webview_container);
    }

    @Override
    public final void onBind() {
        super.onBind();
        // Exactly one progress source is registered; onUnbind tests the same liveModule condition
        // so it removes the listener that was actually added.
        if (pageContext.liveModule != null) {
            pageContext.liveModule.registerAdLivePlayStateListener(mAdLivePlayStateListener);
        } else {
            pageContext.videoPlayerController.addPlayListener(mVideoPlayStateListener);
        }
        JsHandlerRegistry.register(this);

        mAdTemplate = pageContext.mAdTemplate;
        // The current gravity is saved before the video is pinned to top-center, so onUnbind can
        // restore it.
        savedVideoState = ViewUtils.getGravity(videoView);
        ViewUtils.setGravity(videoView, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        logoView.bindAdTemplate(mAdTemplate);
        // The frequency result is logged. When it is false, or the ad has no scene, the presenter
        // is not registered with EndCardRegistry, so no card is set up through it.
        boolean isFreqAllowed = isFrequencyAllowed();
        InterstitialLogger.log(decodeString(333, 358, 3714), isFreqAllowed, decodeString(358, 383, 4167));
        SceneImpl adScene = mAdTemplate.mAdScene;
        if (adScene == null || !isFreqAllowed) {
            return;
        }
        EndCardRegistry.register(adScene, this);
    }

    @Override
    public final void onLogsReport(AdTemplate template, long currentTime) {
        // Every reported template is wrapped as an AGGREGATION card and forwarded; the call is
        // dropped if pageContext is null.
        EndCardItem endCardItem = new EndCardItem(template, EndCardType.AGGREGATION);
        if (pageContext != null) {
            pageContext.sendEndCardItem(endCardItem);
        }
    }

    @Override
    public final void onSkipToEnd() {
        // Does nothing without an end-card template or after finishing. At status 1 it shows and
        // then finishes right away, both on the short duration, and finishEndCard runs whether or
        // not showEndCard succeeded. At status 2 it finishes with the full animation.
        if (endCardTemplate != null) {
            if (pageStatus != 3) {
                if (pageStatus == 1) {
                    showEndCard(false);
                    finishEndCard(false);
                    return;
                }
                if (pageStatus == 2) {
                    finishEndCard(true);
                }
            }
        }
    }

    @Override
    public final void onRequestResult(int adNumber) {
        AdLogger.warn(decodeString(450, 475, 16258), decodeString(423, 450, 8303) + adNumber);
    }

    @Override
    public final void onLoadError(String errorMsg) {
        AdLogger.warn(decodeString(308, 333, 2124), decodeString(294, 308, 855) + errorMsg);
    }

    @Override
    public final void onPendingCards(List<EndCardItem> cards) {
        AdLogger.debug(decodeString(398, 423, 5856), decodeString(383, 398, 7957) + cards);
        // A null or empty list returns before any state changes.
        if (cards == null || cards.size() == 0) {
            return;
        }

        // endCardTemplate is set before validation. If the check then fails, no handler is built,
        // so a later showEndCard reports not ready and the timing path marks the card as failed.
        endCardTemplate = cards.get(0).getAdTemplate();
        if (!AdFlagHelper.isEndCardValid(endCardTemplate)) {
            return;
        }

        pendingCards = cards;
        ArrayList<AdTemplate> templates = new ArrayList<>();

        // The main ad goes first, followed by each pending card's templates in order; for example,
        // the main ad plus two single-template cards gives three entries.
        templates.add(mAdTemplate);
        List<AdTemplate> extract = EndCardItem.extractTemplates(cards);
        templates.addAll(extract);

        setupEndCard(templates);

        int style = AdFlagHelper.getAdStyle(endCardTemplate);
        long timestamp = AdFlagHelper.getWatchTimestamp(endCardTemplate);

        // Records the end-card template's style and watch timestamp in AdWatchRecord when the card
        // is prepared, not when it is shown.
        AdWatchRecord.saveWatchState(style, timestamp);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // pageReady is cleared here and set again only by the page-ready listener installed in
        // setupEndCard.
        pageContext.pageReady = false;
        if (pageContext.liveModule != null) {
            pageContext.liveModule.unRegisterAdLivePlayStateListener(mAdLivePlayStateListener);
        } else {
            pageContext.videoPlayerController.removePlayListener(mVideoPlayStateListener);
        }
        JsHandlerRegistry.unregister(this);

        // The handler is released before the animators are cancelled; collapseAnimator is left as
        // it is.
        if (endCardHandler != null) {
            endCardHandler.release();
        }

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        if (videoView != null) {
            ViewUtils.setGravity(videoView, savedVideoState);
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        fadeAnimator = expandAnimator = null;
    }

    /**
     * Example: a start of 5000 ms and a duration of 3000 ms give an end of 8000 ms. A position of
     * 5100 shows the card, and a later position of 8100 finishes it. Both comparisons are strict,
     * and a single jump past both times can show and finish the card in the same call.
     */
    private void checkEndCardTiming(long currentTime) {
        if (endCardTemplate == null) {
            return;
        }
        if (endCardFailed) {
            return;
        }

        // The window is read lazily because the template may only become known after
        // onPendingCards; a start time of 0 causes it to be re-read on every callback.
        if (startTimeMs <= 0) {
            startTimeMs = AdFlagHelper.getStartTimeMs(endCardTemplate);
            endTimeMs = startTimeMs + AdFlagHelper.getDurationMs(endCardTemplate);
        }

        if (startTimeMs > 0 && !endCardTriggered && pageStatus != 3 && currentTime > startTimeMs) {
            endCardFailed = !showEndCard(true);
            AdLogger.debug(decodeString(145, 170, 6578), decodeString(134, 145, 1294) + endCardFailed);
            if (endCardFailed) {
                return;
            }
            endCardTriggered = true;
        }

        // The end check doesn't require the card to have been shown; it needs only a positive
        // endTimeMs, a status other than 3 and a position past the end.
        boolean finished = pageStatus == 3;
        if (endTimeMs > 0 && !finished && currentTime > endTimeMs) {
            finishEndCard(true);
        }
    }

    /**
     * The card height is set before the readiness check, so it applies even when the method
     * returns false. Example: a width of 1080 gives a top offset of about 881.3. With an 80 px
     * logo height and margin, the card is 961 px tall and moves up by 961. With a content height
     * of 2200, the video target becomes (int)(2200 - 881.3) = 1318.
     */
    private boolean showEndCard(boolean withAnimation) {
        int targetHeight = calcLogoBottom(getTopOffset());
        setCardHeight(targetHeight);
        boolean isReady = endCardHandler != null && endCardHandler.isEndCardReady();
        InterstitialLogger.log(decodeString(0, 16, 698), isReady, decodeString(16, 41, 9065));
        if (!isReady) {
            return false;
        }
        offsetY = -targetHeight;
        int videoHeight = calcTopOffset(getTopOffset());
        expandAnimator = createAnimator(true, offsetY, videoHeight, true, withAnimation);
        expandAnimator.start();

        fadeAnimator = createFadeAnimator();
        fadeAnimator.start();

        pageStatus = 2;
        return true;
    }

    private void finishEndCard(boolean withAnimation) {
        // Continuing the showEndCard example, the target is 881.3 - 1342.1 - 961 = -1421.8. The
        // card height animates to its absolute value, about 1421 px, and the video height to
        // (int)(2200 - 1342.1) = 857.
        float targetOffset = getTopOffset() - getBottomOffset() + offsetY;
        int targetHeight = calcTopOffset(getBottomOffset());
        collapseAnimator = createAnimator(false, targetOffset, targetHeight, false, withAnimation);
        collapseAnimator.start();
        AdWatchRecord.getInstance();
        AdWatchRecord.markWatched(endCardTemplate);
        // Status becomes 3 before the handler is told, so later progress callbacks no longer call
        // finishEndCard.
        pageStatus = 3;
        if (endCardHandler != null) {
            endCardHandler.onFinish();
        }
    }

    /**
     * In expand mode, an ObjectAnimator moves the card's property (named by a decoded string) to
     * targetOffset. Otherwise a ValueAnimator changes the card's layout height from its current
     * height to the absolute value of targetOffset. The logo animator runs from 0 to 1 only when
     * fadeLogo is set. The video height animator is added only when withAnimation is true, so a
     * non-animated call changes the card alone. The interpolator is the standard ease-out curve.
     */
    private Animator createAnimator(boolean expand, float targetOffset, int targetHeight, boolean fadeLogo, boolean withAnimation) {
        AdLogger.debug(decodeString(92, 117, 8584), decodeString(41, 71, 8106) + targetOffset + decodeString(71, 92, 6758) + targetHeight);
        Animator translateAnimator;
        if (expand) {
            translateAnimator = ObjectAnimator.ofFloat(middleEndCardView, decodeString(117, 129, 6235), targetOffset);
        } else {
            int curHeight = middleEndCardView.getHeight();
            final ViewGroup.LayoutParams cardParams = middleEndCardView.getLayoutParams();
            final ValueAnimator heightAnimator = ValueAnimator.ofFloat(curHeight, Math.abs(targetOffset));
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // The value is a Float because of ofFloat, and it is truncated to whole pixels
                    // before the layout params are written back.
                    float h = (float) animation.getAnimatedValue();
                    cardParams.height = (int) h;
                    middleEndCardView.setLayoutParams(cardParams);
                }
            });
            translateAnimator = heightAnimator;
        }
        Animator fadeLogoAnimator = null;
        if (fadeLogo) {
            fadeLogoAnimator = ObjectAnimator.ofFloat(logoView, decodeString(129, 134, 3547), 0f, 1f);
        }

        final ViewGroup.LayoutParams videoParams = blurCoverView.getLayoutParams();
        Animator videoAnimator = videoView.createHeightAnimator(mAdTemplate, targetHeight, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(final ValueAnimator animation) {
                // The cast requires createHeightAnimator to produce integer values; the blur cover
                // copies each frame's height so it stays the same size as the video.
                int h = (int) animation.getAnimatedValue();
                // If the blur cover has no layout params, only the video is resized.
                if (videoParams != null) {
                    videoParams.height = h;
                    blurCoverView.setLayoutParams(videoParams);
                }
            }
        });

        long duration = withAnimation ? expandDuration : collapseDuration;
        PathInterpolator interpolator = new PathInterpolator(0f, 0f, 0.58f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(interpolator);
        if (fadeLogoAnimator != null) {
            if (withAnimation) {
                animatorSet.playTogether(translateAnimator, fadeLogoAnimator, videoAnimator);
            } else {
                animatorSet.playTogether(translateAnimator, fadeLogoAnimator);
            }
        } else {
            if (withAnimation) {
                animatorSet.playTogether(translateAnimator, videoAnimator);
            } else {
                animatorSet.playTogether(translateAnimator);
            }
        }
        return animatorSet;

    }

    /**
     * Fades playWebCardView from 1 to 0 over 200 ms while the card expands.
     */
    private Animator createFadeAnimator() {
        // The interpolator is the standard "ease" cubic-bezier curve, unlike the ease-out curve
        // used by createAnimator.
        Animator fadeAnimator = ObjectAnimator.ofFloat(playWebCardView, decodeString(289, 294, 2498), 1f, 0f);
        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.setDuration(200);
        return fadeAnimator;
    }

    /**
     * Both offsets are proportional to the activity's content width, so the card and video targets
     * scale with the screen instead of using fixed pixels.
     */
    private float getTopOffset() {
        return (float) ViewUtils.getContentWidth(getActivity()) / topRatio;
    }

    private float getBottomOffset() {
        return (float) ViewUtils.getContentWidth(getActivity()) / bottomRatio;
    }

    /**
     * Returns the content height minus the given offset; the result is used as the video's target
     * height.
     */
    private int calcTopOffset(float offsetY) {
        // 从下到上
        return (int) (ViewUtils.getContentHeight(getActivity()) - offsetY);
    }

    private int calcLogoBottom(float offsetY) {
        // Both dimensions are in pixels and are added to the offset to give the card height used
        // by showEndCard.
        int logoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ksad_reward_middle_end_card_logo_view_height);
        int logoMarginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.ksad_reward_middle_end_card_logo_view_margin_bottom);

        return (int) (offsetY + logoHeight + logoMarginBottom);
    }

    private void setupEndCard(List<AdTemplate> adTemplates) {
        // The handler is kept both here and on pageContext; its presence is what lets showEndCard
        // pass the readiness check.
        endCardHandler = new EndCardHandler(adTemplates, pageContext.mReportExtData, this);
        pageContext.endCardHandler = endCardHandler;
        endCardHandler.setEndCardMode(AdFlagHelper.getEndCardMode(mAdTemplate));
        endCardHandler.setJsInteractionListener(jsInteractionListener);
        endCardHandler.bindView(endCardWebContainer, pageContext.mRootContainer, mAdTemplate, pageContext.mApkDownloadHelper, pageContext.mScreenOrientation);
        AdLogger.debug(decodeString(170, 195, 4554), decodeString(195, 214, 8540));
        // Only this listener sets pageReady to true; onUnbind sets it back to false.
        endCardHandler.setPageReadyListener(new EndCardController.PageReadyListener() {
            // Local masked table read only by decodeLocalString below, using the same slice and
            // key scheme as ENCODED_STRINGS.
            private final short[] localStrings = {7763, 7780, 7798, 7776, 7795, 7781, 7761, 7795, 7780, 7748, 7791, 7781, 7746,
                    7776, 7795, 7781, 7761, 7795, 7780, 7794, 7780, 7791, 7797, 7780, 7795, 4744, 4745, 4791, 4757,
                    4738, 4747, 4744, 4742, 4739, 4788, 4754, 4740, 4740, 4738, 4756, 4756};

            // Decodes an XOR-masked string stored in localStrings.
            private String decodeLocalString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (localStrings[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public final void onPageReady() {
                AdLogger.debug(decodeLocalString(0, 25, 7681), decodeLocalString(25, 41, 4839));
                pageContext.pageReady = true;
            }
        });
    }

    /**
     * Positive when this presenter's priority is higher than the other's; with getPriority fixed
     * at 0, the sign depends only on the other presenter.
     */
    private int compareWithPriority(PrioritizedPresenter other) {
        return getPriority() - other.getPriority();
    }

    @Override
    public final int compareTo(Object o) {
        // Casting any object that is not a PrioritizedPresenter throws ClassCastException.
        PrioritizedPresenter o2 = (PrioritizedPresenter) o;
        return compareWithPriority(o2);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    /**
     * Sums the counts of all style-15 records and finds the latest record time; an empty list is
     * always allowed. A total above the maximum blocks the card, while a total equal to it still
     * passes. Otherwise the interval is treated as seconds: with an interval of 60, a last watch
     * at time T allows the card again from T + 60000 ms.
     */
    public static boolean isFrequencyAllowed() {
        List<CreativeType> watchItems = AdWatchRecord.listAdsOfStyle(15);
        if (watchItems.size() == 0) {
            return true;
        }

        int countWatched = 0;
        long lastWatchTime = -1;
        for (CreativeType item : watchItems) {
            countWatched += item.count;
            if (item.recordTime > lastWatchTime) {
                lastWatchTime = item.recordTime;
            }
        }
        AdLogger.debug(decodeString(264, 289, 1223), decodeString(214, 248, 1273) + countWatched + decodeString(248, 264, 4552) + lastWatchTime);
        if (countWatched > AdWatchRecord.getMaxCount()) {
            return false;
        }
        long now = System.currentTimeMillis();
        long interval = AdWatchRecord.getWatchInterval();
        long delta = interval * 1000L;

        return lastWatchTime + delta <= now;
    }

    /**
     * The negative bottom margin equals the height, so the card starts just below its parent's
     * bottom edge. Params that are not FrameLayout params are replaced with full-width ones and
     * set on the view.
     */
    private void setCardHeight(final int height) {
        ViewGroup.LayoutParams layoutParams = middleEndCardView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).height = height;
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = -height;
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.height = height;
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = -height;
            middleEndCardView.setLayoutParams(layoutParams);
        }
    }

    /** The page status values: 1 not shown, 2 shown, 3 finished (see pageStatus). */
    @interface PreEndPageStatus {
    }
}
