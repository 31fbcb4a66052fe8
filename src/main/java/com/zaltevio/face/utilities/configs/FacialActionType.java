/*
 * Defines integer codes for facial actions and maps each code to its on-screen prompt text, raw
 * audio resource name and hint drawable names. All three lookups switch on the same codes. Codes a
 * lookup does not cover give null (text, audio) or an empty list (drawables).
 */
package com.zaltevio.face.utilities.configs;

import java.util.Collections;
import java.util.List;

public class FacialActionType {
    /**
     * Expression codes use 1 to 5, and the head-pose codes below use 51 to 54.
     */
    public static final int MOUTH_OPEN = 1;
    public static final int MOUTH_CLOSE = 2;
    public static final int EYE_CLOSE = 3;
    public static final int EYE_OPEN = 4;
    public static final int FROWN = 5;

    /**
     * 向左看
     */
    public static final int HEAD_LEFT = 51;
    /**
     * 向右看
     */
    public static final int HEAD_RIGHT = 52;
                /**
     * 向上看
     */
    public static final int HEAD_UP = 53;
    /**
     * 向下看
     */
    public static final int HEAD_DOWN = 54;


    /**
     * NORMAL maps to the framing prompt in FacialActionTypeToString, and it has no audio or hint
     * drawable.
     */
    public static final int NORMAL = 0;

    private static String TAG = "FacialActionType";

    /**
     * Returns null for any code not listed, e.g. 99. Some texts contain "\n", which splits the
     * prompt over two lines.
     */
    public static String FacialActionTypeToString(int type){
        String ret = null;
        switch (type){
            case NORMAL:
                ret = "对准取景框, 开始验证";
                break;
            case MOUTH_OPEN:
                ret = "张嘴\n";
                break;
            case MOUTH_CLOSE:
                ret = "闭嘴\n";
                break;
            case EYE_CLOSE:
                ret = "闭眼\n随后睁眼";
                break;
            case EYE_OPEN:
                ret = "睁眼";
                break;
            case FROWN:
                ret = "皱眉";
                break;
            case HEAD_UP:
                ret = "缓慢抬头\n随后正对屏幕";
                break;
            case HEAD_DOWN:
                ret = "缓慢低头\n随后正对屏幕";
                break;
            case HEAD_LEFT:
                ret = "头缓慢左转\n随后正对屏幕";
                break;
            case HEAD_RIGHT:
                ret = "头缓慢右转\n随后正对屏幕";
                break;
        }

        return ret;
    }

    /**
     * The raw audio that asks for an action, or null for an action without one.
     */
    public static String getStringResourceName(int type) {
        // Only MOUTH_OPEN, EYE_CLOSE and the four head poses have audio. MOUTH_CLOSE, EYE_OPEN,
        // FROWN and NORMAL fall to the default.
        switch (type) {
            case MOUTH_OPEN:
                return "yitu_mouth_open_audio";
            case EYE_CLOSE:
                return "yitu_eye_close_audio";
            case HEAD_LEFT:
                return "yitu_head_left_audio";
            case HEAD_RIGHT:
                return "yitu_head_right_audio";
            case HEAD_UP:
                return "yitu_head_up_audio";
            case HEAD_DOWN:
                return "yitu_head_down_audio";
            default:
                return null;
        }
    }

    /**
     * The drawables an action's hint shows in turn: the picture of the action, none for an action
     * without one.
     */
    public static List<String> getStepHintAnimationList(int type) {
        // Both singletonList and emptyList return immutable lists, so callers cannot add frames to
        // the result.
        switch (type) {
            case MOUTH_OPEN:
                return Collections.singletonList("yitu_mouthopen2");
            case EYE_CLOSE:
                return Collections.singletonList("yitu_eyeclose2");
            case HEAD_LEFT:
                return Collections.singletonList("yitu_headleft2");
            case HEAD_RIGHT:
                return Collections.singletonList("yitu_headright2");
            case HEAD_UP:
                return Collections.singletonList("yitu_headup2");
            case HEAD_DOWN:
                return Collections.singletonList("yitu_headdown2");
            default:
                return Collections.emptyList();
        }
    }
}
