/*
 * Flash-card screen for memorising words one at a time, backed by RememberWordPresenter, which
 * supplies words, progress counts and star state through the RememberWordView callbacks. The front
 * card shows the word and its two phonetics; flipping turns it to 90°, swaps in the back card with
 * the meaning and star, and turns that card from 270° to 360°. Either move button asks the
 * presenter for the next word and slides the back card off so the front card shows again. When the
 * presenter reports that all words are done, the fragment restarts the round.
 */
package com.valtaza.endic.lib.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;

import databinding.FragmentEdRememberWordBinding;

import java.util.ArrayList;

import stark.common.basic.base.BaseMvpFragment;
import stark.common.basic.base.IView;
import stark.common.basic.utils.FastClickUtil;

/**
 * 每日记单词页
 */
public class RememberWordFragment extends BaseMvpFragment<RememberWordPresenter, FragmentEdRememberWordBinding> implements RememberWordView {

    @Override
    public void initData() {
        // Loading starts as soon as data initialisation runs; the presenter answers through
        // onGetNextWord and the other view callbacks.
        mPresenter.getFirstWord();
    }

    @Override
    public void initView() {
        // The star is shown only on the back card; the front card hides it and shows the flip area
        // instead of the detail area.
        mDataBinding.frontCard.ivStar.setVisibility(View.GONE);
        mDataBinding.frontCard.enVoice.setOnClickListener(this);
        mDataBinding.frontCard.amVoice.setOnClickListener(this);
        mDataBinding.frontCard.flipView.setOnClickListener(this);
        mDataBinding.btnFlip.setOnClickListener(this);

        mDataBinding.frontCard.flipView.setVisibility(View.VISIBLE);
        mDataBinding.frontCard.detailView.setVisibility(View.GONE);

        mDataBinding.backCard.enVoice.setOnClickListener(this);
        mDataBinding.backCard.amVoice.setOnClickListener(this);
        mDataBinding.backCard.ivStar.setOnClickListener(this);
        mDataBinding.btnMoveLeft.setOnClickListener(this);
        mDataBinding.btnMoveRight.setOnClickListener(this);

        mDataBinding.backCard.flipView.setVisibility(View.GONE);
        mDataBinding.backCard.detailView.setVisibility(View.VISIBLE);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_ed_remember_word;
    }

    @Override
    public RememberWordPresenter createPresenter() {
        return new RememberWordPresenter();
    }

    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void onClickCallback(View v) {
        // All card buttons share one throttle, so a rapid second tap on any of them is dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v == mDataBinding.frontCard.enVoice
                || v == mDataBinding.backCard.enVoice) {
            mPresenter.playByEn();

        } else if (v == mDataBinding.frontCard.amVoice
                || v == mDataBinding.backCard.amVoice) {
            mPresenter.playByAm();

        } else if (v == mDataBinding.frontCard.flipView
                || v == mDataBinding.btnFlip) {
            startRotateAnim(true);
        } else if (v == mDataBinding.backCard.ivStar) {
            mPresenter.clickStar();

        } else if (v == mDataBinding.btnMoveLeft) {
            // The next word is requested before the slide starts; the two move buttons differ only
            // in slide direction.
            mPresenter.next();
            startMoveAnim(true);

        } else if (v == mDataBinding.btnMoveRight) {
            mPresenter.next();
            startMoveAnim(false);
        }
    }

    @Override
    public void onUpdateNum(int hasLearnedCount, int totalCount) {
        // Progress is shown as the learned count, a one-character separator, then the total, for
        // example 3, separator, 20.
        mDataBinding.tvNum.setText(hasLearnedCount + decryptString(22, 23, -26915) + totalCount);
    }

    @Override
    public void onGetNextWord(EnWord enWord) {
        // The new word's English pronunciation is requested before the card texts are updated.
        mPresenter.playByEn();

        mDataBinding.frontCard.tvWord.setText(enWord.word_name);
        mDataBinding.frontCard.tvPhEn.setText(EnDicUtil.getWordPhEn(enWord));
        mDataBinding.frontCard.tvPhAm.setText(EnDicUtil.getWordPhAm(enWord));

        mDataBinding.backCard.tvWord.setText(enWord.word_name);
        mDataBinding.backCard.tvPhEn.setText(EnDicUtil.getWordPhEn(enWord));
        mDataBinding.backCard.tvPhAm.setText(EnDicUtil.getWordPhAm(enWord));
        // The meanings are joined with a one-character separator built by decryptString.
        mDataBinding.backCard.tvMean.setText(EnDicUtil.getMeanStr(enWord.getMeanList(), decryptString(21, 22, -14072)));
    }

    @Override
    public void onWordStarOrNot(boolean containsCollect) {
        mDataBinding.backCard.ivStar.setImageResource(containsCollect ? R.drawable.ic_ed_star_s : R.drawable.ic_ed_star_n);
    }

    @Override
    public void onFinishAllWord(ArrayList<Integer> wordCountList, int totalCount) {
        // The per-word counts are ignored; the presenter is asked to start the round again.
        mPresenter.replay();
    }

    private void startRotateAnim(boolean isFront2Back) {
        //单词显示成宽度变为0时进行动画效果变化时候，即翻到90度，这时候隐藏宽度的View将要消失，
        float scale = getResources().getDisplayMetrics().density * 100000;

        View hideView;
        float fStartDegree, fEndDegree;
        // Front to back turns the front card from 0° to 90°, where it is edge-on; back to front
        // turns the back card from 270° to 360°, so it starts edge-on and ends facing the viewer.
        if (isFront2Back) {
            hideView = mDataBinding.frontCard.getRoot();
            fStartDegree = 0;
            fEndDegree = 90;
        } else {
            hideView = mDataBinding.backCard.getRoot();
            fStartDegree = 270;
            fEndDegree = 360;
        }
        // 实现翻转，使用cameraDistance方法
        hideView.setCameraDistance(scale);
        // The distance set above grows with density; for example, density 3.0 gives 300000.
        ObjectAnimator oa = ObjectAnimator.ofFloat(hideView, decryptString(12, 21, -8592), fStartDegree, fEndDegree);
        oa.setDuration(300L);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isFront2Back) {
                    // The flip button stays hidden for the whole two-step flip and returns only
                    // when a move animation ends.
                    mDataBinding.btnFlip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFront2Back) {
                    //翻转完成，此时背面View已经显示在前，此时改变动画度数，使之反向旋转
                    mDataBinding.frontCard.getRoot().setVisibility(View.GONE);
                    // Resets the front card's rotation so it faces forward when the move animation
                    // shows it again.
                    mDataBinding.frontCard.getRoot().setRotationY(0);
                    mDataBinding.backCard.getRoot().setVisibility(View.VISIBLE);
                    // Chains the second half: the same method called with false turns the back
                    // card in.
                    startRotateAnim(false);
                } else {
                    // The move buttons appear and the word plays again only after the back card
                    // has finished turning.
                    mDataBinding.nextContainer.setVisibility(View.VISIBLE);
                    mPresenter.playByEn();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        oa.start();

    }

    private void startMoveAnim(boolean isLeft2Right) {
        View holderView = mDataBinding.backCard.getRoot();
        // The width is read at click time, so the slide covers one full card width: leftward when
        // isLeft2Right is true, rightward otherwise.
        float holderViewWidth = holderView.getWidth();
        float[] translationXs = new float[]{0, isLeft2Right ? -holderViewWidth : holderViewWidth};
        ObjectAnimator oa = ObjectAnimator.ofFloat(holderView, decryptString(0, 12, -15024), translationXs);
        oa.setDuration(300L);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The front card is made visible at the start so it shows through as the back card
                // slides off.
                mDataBinding.frontCard.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The back card is put back in place and hidden for the next flip, and the buttons
                // return to their front-side state.
                holderView.setTranslationX(0);
                holderView.setVisibility(View.GONE);
                mDataBinding.nextContainer.setVisibility(View.GONE);
                mDataBinding.btnFlip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        oa.start();

    }

    private static short[] encryptedStrings = {-15068, -15070, -15055, -15042, -15069, -15044, -15055, -15068, -15047, -15041, -15042, -15096, -8702, -8673, -8700, -8687, -8700, -8679, -8673, -8674, -8663, -14078, -26894};

    /**
     * Same XOR scheme; each call takes its own slice of the shared array, so (22, 23) yields a
     * single character.
     */
    private static String decryptString(int startIndex, int endIndex, int xorKey) {
        char[] decryptedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            decryptedChars[i] = (char) (encryptedStrings[startIndex + i] ^ xorKey);
        }
        return new String(decryptedChars);
    }
}
