/*
 * Fades views by setting their alpha, either at once or animated over animTime milliseconds, and
 * joins speaker names with commas.
 */
package br.com.torlelin.util;

import android.view.View;

import java.util.ArrayList;

public class ViewUtils {

    /**
     * Duration in milliseconds for animated alpha changes.
     */
    public static final int animTime = 500;

    public static void hideView(final View view, boolean animated){
        toggleViewAlpha(view, animated, 0f);
    }

    public static void showView(final View view, boolean animated){
        toggleViewAlpha(view, animated, 1f);
    }

    /**
     * Only alpha changes, so a hidden view keeps its visibility and its place in the layout. The
     * animator starts on its own without a start call.
     */
    private static void toggleViewAlpha(final View view, boolean animated, float alpha){
        if(animated){
            view.animate().alpha(alpha).setDuration(animTime);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * For ["Ana", "Bo"] the loop builds "Ana,Bo," and the last character is removed, which gives
     * "Ana,Bo"; an empty list returns "" early.
     */
    public static String formatSpeakerName(ArrayList<String> speaker) {
        if(speaker.isEmpty()) return "";
        StringBuilder ret = new StringBuilder();
        for(String n : speaker){
            ret.append(n).append(",");
        }
        ret.replace(ret.length()-1, ret.length(), "");
        return ret.toString();
    }

}
