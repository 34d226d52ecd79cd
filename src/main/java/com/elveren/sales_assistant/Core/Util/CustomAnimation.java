/*
 * Four static helpers that all use the platform's short animation time. slide_down and slide_up
 * scale a view vertically about its top edge and start at once. initShowAnimation and
 * initHideAnimation return unstarted moves by the view's own height for the caller to start. None
 * sets fillAfter, so a view drawn away still draws normally once its animation ends.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations for expanding and collapsing sections and for the order forms' totals bar. The
 * callers set the views' visibility themselves; these only animate.
 */
public class CustomAnimation {

    // Unfolds the view downwards from its top edge.
    public static void slide_down(Context context, View view) {
        // The pivot is the view's top-left corner, and the height scale goes from 0 to 1 while the
        // width stays as it is.
        Animation animation = new ScaleAnimation(1f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration(context));
        view.startAnimation(animation);
    }

    // Folds the view up into its top edge.
    public static void slide_up(Context context, View view) {
        Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration(context));
        view.startAnimation(animation);
    }

    // Slide in from below, for a bar that appears.
    public static Animation initShowAnimation(Context context) {
        // Y starts one full view height below its place (1f of self) and ends in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration(context));
        return animation;
    }

    // Slide out downwards, for a bar that goes away.
    public static Animation initHideAnimation(Context context) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(duration(context));
        return animation;
    }

    private static long duration(Context context) {
        // The platform's config_shortAnimTime integer, in milliseconds, widened to long.
        return context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
