/*
 * Plays the xiahoudun partner as an enemy at 0.9 scale, using Rival40's level table with its own
 * strike frames and sounds. In the fight animation it strikes its current target on frames 3, 7
 * and 15. When that target is gone or at zero hp, the nearest player within distance 2 and inside
 * the x 50–900, y 50–400 window becomes the target. If no player qualifies, the enemy falls back
 * to NORMAL.
 */
package org.evdevel.sgzj.rival;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;

public class RivalPartner1 extends Rival40 {
    public RivalPartner1() {
        super("xiahoudun");
        rolename = "夏侯惇";
        // Scale is set once, at construction.
        setScale(0.9f);
    }

    @Override
    protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
        switch (animindex) {
            case WALKING://走
                walk(delta);
                break;
            case FIGHT://打
                Role role = world.findRole(mubiao);
                if (role != null && role.hp > 0) {
                    // A strike happens only when the frame has just changed to 3, 7 or 15, giving
                    // three hits per pass.
                    if (changed) {
                        switch (framindex) {
                            case 3:
                            case 7:
                            case 15:
                                onFight(role);
                                break;
                        }
                    }
                    break;
                }
                role = null;// 死去的目标不再算作目标
                List<Role> roles = world.findRoles(PLAYER);
                if (roles.size() > 0) {

                    // Starting min at 2 excludes players at distance 2 or more. For distances 1.2
                    // then 0.5, the target ends on the 0.5 player.
                    float min = 2;
                    for (int i = 0; i < roles.size(); i++) {
                        Role r = roles.get(i);
                        float dis = dis(r);
                        if (dis < min && (r.getX() > 50 && r.getX() < 900) && (r.getY() > 50 && r.getY() < 400)) {
                            min = dis;
                            role = r;
                            setMubiao(role.getId());
                        }
                    }
                }
                // With no qualifying player, NORMAL replaces the fight animation; otherwise the
                // next update strikes the new target.
                if (role == null) {
                    playAction(NORMAL);
                }
                break;
        }
    }

    @Override
    public void sound_att() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_xiahoudungongji);
    }

    @Override
    public void sound_dead() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nanzhusi);
    }

    @Override
    public void sound_spell() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_jineng);
    }
}
