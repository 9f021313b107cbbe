/*
 * Plays the diaochan partner as an enemy, using Rival40's level table with its own strike frames
 * and its own attack, death and spell sounds. In the fight animation it strikes its current target
 * on frames 2, 5 and 16. When that target is missing or has no hp left, the nearest player within
 * distance 2 and inside the x 50–900, y 50–400 window becomes the target. If no player qualifies,
 * the enemy returns to NORMAL.
 */
package org.evdevel.sgzj.rival;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Role;

public class RivalPartner0 extends Rival40 {
    public RivalPartner0() {
        super("diaochan");
        rolename = "貂蝉";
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

                    // Checking changed keeps each listed frame to a single strike per pass.
                    if (changed) {
                        switch (framindex) {
                            case 2:
                            case 5:
                            case 16:
                                onFight(role);
                                break;
                        }
                    }
                    break;
                }
                role = null;// 死去的目标不再算作目标
                List<Role> roles = world.findRoles(PLAYER);
                if (roles.size() > 0) {

                    // Only players closer than 2 qualify; each closer one replaces the last, so
                    // the final setMubiao names the nearest.
                    float min = 2;
                    for (int i = 0; i < roles.size(); i++) {
                        Role r = roles.get(i);
                        float dis = dis(r);
                        // Bounds are strict, so a player standing exactly at x 50 or y 400 is
                        // skipped.
                        if (dis < min && (r.getX() > 50 && r.getX() < 900) && (r.getY() > 50 && r.getY() < 400)) {
                            min = dis;
                            role = r;
                            setMubiao(role.getId());
                        }
                    }
                }
                // A target found above is only struck on later updates, once mubiao leads back to
                // it.
                if (role == null) {
                    playAction(NORMAL);
                }
                break;
        }
    }

    @Override
    public void sound_att() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_diaochangongji);
    }

    @Override
    public void sound_dead() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nvzhusi);
    }

    @Override
    public void sound_spell() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_jineng);
    }
}
