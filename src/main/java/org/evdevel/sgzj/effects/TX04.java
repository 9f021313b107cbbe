/*
 * Scatter effect that appears at a random point inside the BASE_WIDTH by BASE_HEIGHT area, playing
 * animation 0 or 1 chosen at random. It then reappears once at another random point with a new
 * random animation, and removes itself after that.
 */
package org.evdevel.sgzj.effects;

import com.evdevel.gdx.core.base.BaseConstant;
import java.util.Random;

import org.evdevel.sgzj.gameactors.Role;

public class TX04 extends SkillEffect {
    int actEnds = 0;
    private Random random = new Random();

    public TX04(Role src, Role... des) {
        super("TX04", src, des);
        setPosition(random.nextFloat() * BaseConstant.BASE_WIDTH, random.nextFloat() * BaseConstant.BASE_HEIGHT);
        playAction(random.nextInt(2));
    }

    @Override
    protected void onUpdate(float delta, int animindex, int framindex,
                            int framsize, boolean changed) {

    }

    @Override
    protected void onActEnd(int animindex, float delta) {
        // The count covers both plays: the first end of animation 0 or 1 moves and replays the
        // effect, and the second end removes it. Other animation indexes are only counted.
        actEnds++;
        switch (animindex) {
            case 0:
            case 1:
                if (actEnds > 1) {
                    remove();
                } else {
                    playAction(random.nextInt(2));
                    setPosition(random.nextFloat() * BaseConstant.BASE_WIDTH, random.nextFloat() * BaseConstant.BASE_HEIGHT);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public float getOrderY() {
        return src.getY() - 1;
    }

}
