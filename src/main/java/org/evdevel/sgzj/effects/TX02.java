/*
 * Projectile skill effect that starts beside the caster and plays animation 0 once, then switches
 * to animation 1, during which onUpdate slides it sideways on each update. Every act checks the
 * targets captured from des. Any target within 50 units of the effect's position plays the wound
 * action and takes the skill damage. The effect removes itself when animation 1 ends while it lies
 * outside x from -40 to 1000.
 */
package org.evdevel.sgzj.effects;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.sgzj.entity.SkillData;
import org.evdevel.sgzj.gameactors.Role;

public class TX02 extends SkillEffect {
    private List<Role> roles = new ArrayList<Role>();
    private boolean rolesCaptured = false;
    private List<Role> hitRoles = new ArrayList<Role>();
    private float dx;

    public TX02(Role src, SkillData data, Role... des) {
        super("TX02", data, src, des);
        if (src.getScaleX() > 0) {
            setScaleX(-1);
            dx = -src.getWidth() / 2;
        } else {
            dx = src.getWidth() / 2;
        }
        setPosition(src.getX() + dx, src.getY());
    }

    @Override
    protected void onUpdate(float delta, int animindex, int framindex,
                            int framsize, boolean changed) {
        if (animindex == 1) {
            if (src.getScaleX() > 0) {
                // Each step is 10 units plus 2500 per second: at delta 0.016 it moves 10 + 40 = 50
                // units. The effect moves left when the caster's scaleX is positive.
                setPosition(getX() - 10 - 2500 * delta, getY());
            } else {
                setPosition(getX() + 10 + 2500 * delta, getY());
            }
        }
    }

    @Override
    protected void onActEnd(int animindex, float delta) {
        if (animindex == 0) {
            playAction(1);
        } else if (getX() > 1000 || getX() < -40) {
            remove();
        }
    }

    @Override
    public float getOrderY() {
        return src.getY() - 1;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (!rolesCaptured) {
            rolesCaptured = true;
            for (Role r : des) {
                roles.add(r);
            }
        }
        // Walking backwards lets roles.remove drop the current entry without skipping the next
        // one.
        for (int i = roles.size() - 1; i > -1; i--) {
            Role r = roles.get(i);
            float dx = r.getX() - getX();
            float dy = r.getY() - getY();
            float dis = (float) Math.sqrt(dx * dx + dy * dy);
            if (dis <= 50) {
                roles.remove(r);
                r.playAction(Role.WOUND);
                // hitRoles makes sure each target takes damage at most once, even when it comes
                // within 50 units again.
                if (!hitRoles.contains(r)) {
                    hitRoles.add(r);
                    System.out.println("2:"+data.shanghai);
                    src.hit(data.shanghai, r);
                }
            }
        }
    }

}
