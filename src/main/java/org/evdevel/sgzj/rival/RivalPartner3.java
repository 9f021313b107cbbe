/*
 * Plays the zhaoyun partner as an enemy, using Rival40's level table and sounds. It strikes on the
 * same frames and uses the same retargeting as Rival30: hits land on frames 5, 10, 15 and 27 of
 * the fight animation. When the target is gone or has no hp, the nearest player within distance 2
 * and inside the x 50–900, y 50–400 window becomes the target. If no player qualifies, the enemy
 * returns to NORMAL.
 */
package org.evdevel.sgzj.rival;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;

public class RivalPartner3 extends Rival40 {
    public RivalPartner3() {
        super("zhaoyun");
        rolename = "赵云";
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
                    // Four strikes per pass, each only on the update where changed is true.
                    if (changed) {
                        switch (framindex) {
                            case 5:
                            case 10:
                            case 15:
                            case 27:
                                onFight(role);
                                break;
                        }
                    }
                    break;
                }
                role = null;// 死去的目标不再算作目标
                List<Role> roles = world.findRoles(PLAYER);
                if (roles.size() > 0) {
                    // For players at distances 1.5, 2.3 and 0.9, the 2.3 one is skipped and the
                    // target ends on the 0.9 player.
                    float min = 2;
                    for (int i = 0; i < roles.size(); i++) {
                        Role r = roles.get(i);
                        float dis = dis(r);
                        // Strict bounds: x must be 51 to 899 and y 51 to 399 for whole-number
                        // positions.
                        if (dis < min && (r.getX() > 50 && r.getX() < 900) && (r.getY() > 50 && r.getY() < 400)) {
                            min = dis;
                            role = r;
                            setMubiao(role.getId());
                        }
                    }
                }
                // With no qualifying player, the enemy leaves the fight animation for NORMAL;
                // otherwise the new target is struck on later updates.
                if (role == null) {
                    playAction(NORMAL);
                }
                break;
        }
    }

    @Override
    public void sound_att() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_zhaoyungongji);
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
