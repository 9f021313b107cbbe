/*
 * Gives a group of partner enemies one shared 50-level stat table, read through getData, and a
 * default attack, death and spell sound. Each sound is played through the game's listener as soon
 * as the hook is called. The partner subclasses pass their asset name up through the constructor,
 * set their own rolename, and replace these sounds and the update logic.
 */
package org.evdevel.sgzj.rival;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.sgzj.assets.LoadPubAssets;

public class Rival40 extends Rival {
    // per-level stats, indexed by lev - 1
    public final static int[][] data = {{55, 27, 19, 16}, {59, 29, 20, 17}, {63, 31, 22, 18}, {67, 33, 23, 19}, {71, 35, 24, 20}, {75, 38, 26, 21}, {79, 40, 27, 23}, {83, 42, 29, 24},
            {89, 45, 30, 25}, {96, 48, 32, 27}, {102, 51, 33, 28}, {108, 54, 35, 30}, {114, 57, 36, 31}, {120, 60, 38, 33}, {127, 63, 39, 34}, {136, 68, 42, 36}, {145, 73, 45, 39}, {155, 77, 48, 41},
            {164, 82, 51, 43}, {174, 87, 54, 45}, {183, 91, 56, 47}, {192, 96, 59, 50}, {205, 102, 62, 53}, {217, 109, 65, 55}, {230, 115, 68, 58}, {243, 121, 71, 61}, {255, 128, 74, 64}, {268, 134, 77, 67},
            {280, 140, 80, 69}, {293, 146, 82, 72}, {318, 159, 89, 78}, {343, 172, 96, 83}, {369, 184, 104, 88}, {394, 197, 111, 94}, {420, 210, 118, 99}, {445, 223, 125, 105}, {478, 239, 132, 111},
            {511, 256, 139, 118}, {544, 272, 146, 125}, {577, 289, 153, 132}, {611, 305, 160, 138}, {644, 322, 167, 145}, {677, 338, 174, 152}, {727, 364, 201, 162}, {778, 389, 229, 172},
            {828, 414, 256, 181}, {878, 439, 284, 191}, {929, 464, 311, 201}, {979, 490, 338, 211}, {1029, 515, 366, 221}};

    public Rival40(String name) {
        // Only the name is passed on; rolename is not set here, so each subclass sets it after
        // this call.
        super(name);
    }

    @Override
    public int[] getData() {
        // Same bounds as the table: lev must be 1 to 50, or the row lookup throws
        // ArrayIndexOutOfBoundsException.
        return data[lev - 1];
    }

    @Override
    public void sound_att() {
        // The attack, death and spell sounds all go through the listener of
        // GameManager.getIntance().
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_bossgongji);
    }

    @Override
    public void sound_dead() {
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_nanzhusi);
    }

    @Override
    public void sound_spell() {
        // Plays the spell sound once per call; nothing here checks the enemy's state first.
        GameManager.getIntance().getListener().playSound(LoadPubAssets.sound_bossshifa);
    }
}
