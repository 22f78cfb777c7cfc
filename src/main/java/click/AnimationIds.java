package click;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the loading view's spin animation (CommonAnimationFullScreen). */
public final class AnimationIds {
    private AnimationIds() {
    }

    public static final int spin = R.anim.loading_spin;
}
