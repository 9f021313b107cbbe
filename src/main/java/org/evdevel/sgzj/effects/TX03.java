/*
 * Effect that travels around an ellipse with semi-axes 400 and 200, centred on (480, 370). Its
 * starting x offset comes from a counter in Singleton that all TX03 instances share, so successive
 * effects start at -400, -200, 0, 200 and 400 and then repeat. It moves right along the upper half
 * and back along the lower half, and it removes itself on its fourth onActEnd.
 */
package org.evdevel.sgzj.effects;

import org.evdevel.sgzj.gameactors.Role;
import org.evdevel.sgzj.utils.Singleton;

public class TX03 extends SkillEffect {
    private int maxR = 400;
    private int minR = 200;
    private int dir = 1;
    int actEnds;
    int[] offsets;
    private int srcX;
    private int srcY;
    private float px;

    public TX03(Role src, Role... des) {
        super("TX03", src, des);
        offsets = new int[5];
        offsets[0] = -400;
        offsets[1] = -200;
        offsets[3] = 200;
        offsets[4] = 400;

        srcX = 480;
        srcY = 370;
        // offsets[2] is never assigned, so it keeps the array default of 0.
        px = offsets[Singleton.getIntance().tx03OffsetIndex];
        Singleton.getIntance().tx03OffsetIndex++;
        if (Singleton.getIntance().tx03OffsetIndex == offsets.length) {
            Singleton.getIntance().tx03OffsetIndex = 0;
        }
        setPosition(srcX + px, srcY + getPointY(px));
    }

    @Override
    protected void onUpdate(float delta, int animindex, int framindex,
                            int framsize, boolean changed) {
        if (dir == 1) {
            // The min clamps the last step so px lands exactly on maxR: 390 moves to 400, not 410.
            // This keeps the root argument in getPointY non-negative.
            px += Math.min(20, maxR - px);
            setPosition(srcX + px, srcY + getPointY(px));
            if (px >= maxR) {
                dir = -1;
            }
        } else {
            px -= Math.min(20, +px + maxR);
            setPosition(srcX + px, srcY - getPointY(px));
            if (px <= -maxR) {
                dir = 1;
            }
        }
    }

    // Y offset on the ellipse with semi-axes maxR and minR at horizontal offset px
    public float getPointY(float px) {
        // For px = 200 this gives sqrt((1 - 40000/160000) * 40000) = sqrt(30000) ≈ 173.2; at px =
        // ±400 it gives 0.
        return (float) Math.sqrt((1 - px * px / (maxR * maxR)) * minR * minR);
    }

    @Override
    protected void onActEnd(int animindex, float delta) {
        actEnds++;
        if (actEnds > 3) {
            remove();
        }
    }

    @Override
    public float getOrderY() {
        return src.getY() - 1;
    }
}
